/*
 * Drives AppActivity along the game's own path. Each test sends JSON calls through
 * RecieveCppMessage and idles the main looper so the posted call runs. It then checks the replies
 * captured by GameShadow, the Intents started for WeChat, or the latest toast. The @Before step
 * clears the captured replies and the static purchase field, so no test sees another's state, and
 * then runs the activity's full setup.
 */
package com.evviza.TimerBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity app;

    @Before
    public void start() {
        GameShadow.received.clear();
        // Cleared first so that startInitialisesBilling proves the setup itself fills it in, not
        // an earlier test.
        AppActivity.purchase = null;
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Sends a message, its quotes written ', as the game's C++ does and lets the main thread run it. */
    private void play(String method, String params) {
        // Every ' becomes ", so a value cannot hold a literal apostrophe; play("MMPay",
        // "{'Obj':'1'}") sends
        // {"calling_method_name":"MMPay","calling_method_params":{"Obj":"1"}}.
        AndroidNDKHelper.RecieveCppMessage(("{'calling_method_name':'" + method + "','calling_method_params':" + params + "}").replace('\'', '"'));
        // Without idling, the call posted to the Handler would not have run yet when the
        // assertions read the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game received, its quotes written '. */
    private static String received() {
        // received is a List, so toString joins the messages as [a, b], the format the assertions
        // compare against.
        return GameShadow.received.toString().replace('"', '\'');
    }

    private Intent share(String count) {
        play("Wechat", "{'muzhuang_num':" + count + "}");
        // Null when nothing was started, which the no-WeChat and non-number tests rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The stub WXAPIFactory reports this versionCode as the supported API; without the package
        // it reports 0.
        wechat.versionCode = 0x21020001;
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void startInitialisesBilling() {
        assertNotNull(AppActivity.purchase);
    }

    @Test
    public void phoneInfoAnswersTheDeviceId() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234");
        play("getTelPhoneInfo", "{}");
        assertEquals("[{'calling_method_name':'TelPhoneSelector','calling_method_params':{'IMEI':'861234'}}]", received());
    }

    @Test
    public void payAnswersUnpaid() {
        play("MMPay", "{'Obj':'30000836000101'}");
        // The stub Purchase answers every order with UNPAID and a null result, which comes back as
        // retCode 0 with empty fields.
        assertEquals("[{'calling_method_name':'Buy','calling_method_params':{'OrderID':'','TradeID':'','PayCode':'','retCode':'0'}}]", received());
    }

    @Test
    public void shareSendsTheScoreToMoments() {
        installWechat();
        Intent sent = share("250");
        String description = "我爽了250下，获得称号[这个分数萌萌哒！]，不服也来爽啪啪！！";
        assertEquals(description, sent.getStringExtra("description"));
        assertEquals(description, sent.getStringExtra("title"));
        assertEquals("http://share.example/kan.php", sent.getStringExtra("webpageUrl"));
        assertEquals(1, sent.getIntExtra("scene", 0));
        assertNotNull(sent.getParcelableExtra("thumb"));
    }

    @Test
    public void phoneInfoNeedsThePermission() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        play("getTelPhoneInfo", "{}");
        assertEquals("[]", received());
    }

    @Test
    public void payWithoutPayCodeOrdersNothing() {
        play("MMPay", "{}");
        assertEquals("[]", received());
    }

    @Test
    public void billingResultsBecomeBuy() {
        IAPListener listener = new IAPListener(app, new IAPHandler(app));
        // Copied into a HashMap because onBillingFinish takes a HashMap and Map.of gives an
        // immutable Map; as expected below, 102 gives retCode 2 and 242 gives 1, and a null result
        // gives empty fields.
        listener.onBillingFinish(102, new HashMap<>(Map.of("OrderId", "o1", "TradeID", "t1", "Paycode", "p1")));
        listener.onBillingFinish(102, null);
        listener.onBillingFinish(242, null);
        assertEquals("[{'calling_method_name':'Buy','calling_method_params':{'OrderID':'o1','TradeID':'t1','PayCode':'p1','retCode':'2'}}, "
                + "{'calling_method_name':'Buy','calling_method_params':{'OrderID':'','TradeID':'','PayCode':'','retCode':'1'}}]", received());
    }

    @Test
    public void shareTextFollowsTheScoreTiers() {
        installWechat();
        // Each row pairs a score with the opening text expected for it; all rows share the same
        // closing phrase.
        String[][] tiers = {
            {"0", "蛋疼了~ 我才爽了0下，获得苦逼称号[天了噜！弱爆了！！]，"},
            {"50", "蛋疼了~ 我才爽了50下，获得苦逼称号[战斗力只有5！]，"},
            {"100", "我爽了100下，获得称号[速度加快！速度加快！]，"},
            {"200", "我爽了200下，获得称号[这个分数萌萌哒！]，"},
            {"300", "哦也~ 我已爽了300下，获得给力称号[哇！传说中的麒麟臂！！]，"},
            {"500", "要hold住！ 我已爽了500下，获得逆天称号[打出这成绩 你也是蛮拼的~]，"},
            {"700", "要hold住！ 我已爽了700下，获得逆天称号[万中无一的绝世高手！]，"},
            {"900", "要hold住！ 我已爽了900下，获得逆天称号[大神你闲出蛋花来了！]，"}};
        for (String[] tier : tiers) {
            Intent sent = share(tier[0]);
            String description = tier[1] + "不服也来爽啪啪！！";
            assertEquals(description, sent.getStringExtra("description"));
            assertEquals(description, sent.getStringExtra("title"));
        }
    }

    @Test
    public void shareWithoutWechatShowsTheToast() {
        // With no WeChat package the stub reports 0, and the toast is shown instead of an Intent
        // being started.
        assertNull(share("250"));
        assertEquals("微信版本过低，请更新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOfANonNumberSendsNothingAndTheAppGoesOn() {
        installWechat();
        // 'many' turns into a JSON string, not a number; the second share proves that messages are
        // still handled after that failure.
        assertNull(share("'many'"));
        assertNotNull(share("1"));
    }

    @Test
    public void unknownMethodCallsNothingAndTheNextMessageWorks() {
        // Only MMPay's reply is expected, since the lookup of an unknown name fails before
        // anything is posted.
        play("noSuchMethod", "{'Obj':'1'}");
        play("MMPay", "{'Obj':'1'}");
        assertEquals(1, GameShadow.received.size());
    }
}
