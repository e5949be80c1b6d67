/*
 * Replays a file of game messages, one JSON call per line, against a fully set-up AppActivity. For
 * each line it prints the replies to the game, the Intents started for WeChat and any new toast.
 * The imei and wechat system properties, when set, fix the device id and install WeChat with that
 * versionCode. Each line is idled on the main looper so that its posted call runs before output is
 * gathered.
 */
package com.evviza.TimerBar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: plays the game's messages (-Dmessages=file) to AppActivity and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        String imei = System.getProperty("imei"), wechat = System.getProperty("wechat");
        if (imei != null) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        }
        if (wechat != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            info.versionCode = Integer.parseInt(wechat);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Toast shown = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            System.out.println("game: " + line);
            AndroidNDKHelper.RecieveCppMessage(line);
            shadowOf(Looper.getMainLooper()).idle();
            GameShadow.received.forEach(message -> System.out.println("  to game: " + message));
            // Cleared for every line so each reply prints under the message that caused it.
            GameShadow.received.clear();
            for (Intent sent; (sent = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("  to WeChat: " + sent.getExtras());
            }
            // Compared by identity, so a toast prints once, after the line that showed it, even
            // when its text repeats an earlier one.
            if (ShadowToast.getLatestToast() != shown) {
                shown = ShadowToast.getLatestToast();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
