// Stand-in for MM billing: no billing service here, so every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    /** None of the codes that IAPListener reads as paid or as cancelled. */
    public static final int UNPAID = 0;

    private static final Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(0);
    }

    /**
     * Ignores paycode and quantity and bills nothing, unlike the real SDK.
     */
    public void order(Context context, String paycode, int quantity, OnPurchaseListener listener) {
        listener.onBillingFinish(UNPAID, null);
    }
}
