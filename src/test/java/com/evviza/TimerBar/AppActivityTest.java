package com.evviza.TimerBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity app;

    @Before
    public void start() {
        GameShadow.received.clear();
        AppActivity.purchase = null;
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Sends a message, its quotes written ', as the game's C++ does and lets the main thread run it. */
    private void play(String method, String params) {
        AndroidNDKHelper.RecieveCppMessage(("{'calling_method_name':'" + method + "','calling_method_params':" + params + "}").replace('\'', '"'));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game received, its quotes written '. */
    private static String received() {
        return GameShadow.received.toString().replace('"', '\'');
    }

    private Intent share(String count) {
        play("Wechat", "{'muzhuang_num':" + count + "}");
        return shadowOf(app).getNextStartedActivity();
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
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
        assertEquals("[{'calling_method_name':'Buy','calling_method_params':{'OrderID':'','TradeID':'','PayCode':'','retCode':'0'}}]", received());
    }

    @Test
    public void shareSendsTheScoreToMoments() {
        installWechat();
        Intent sent = share("250");
        String description = "我爽了250下，获得称号[这个分数萌萌哒！]，不服也来爽啪啪！！";
        assertEquals(description, sent.getStringExtra("description"));
        assertEquals(description + "不服也来爽啪啪！！", sent.getStringExtra("title"));
        assertEquals("http://share.example/kan.php", sent.getStringExtra("webpageUrl"));
        assertEquals(1, sent.getIntExtra("scene", 0));
        assertNotNull(sent.getParcelableExtra("thumb"));
    }
}
