/*
 * Runs the app for a fixed stretch of simulated time in steps of 100 ms, one pass of the loop per
 * step. A pass launches the pending intent, if there is one, by resolving it against the manifest.
 * On reaching AppActivity it drives SdkHelper in the order setParam, onInitSDK, login, because
 * SdkHelperTest shows that init does nothing before setParam. The pass then prints only the log
 * and toast entries not yet printed, advances the main looper and takes the next intent the app
 * started.
 */
package com.garvadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start. Android's part: launch SplashActivity from the manifest (-Duri, a deep link) and each
 * activity started after it; the Lua scripts' part, once AppActivity is up: setParam(-Dcode, -Dkey),
 * onInitSDK and login. It prints each started activity, Lua call and toast as the clock runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any activity starts, because login later reads ANDROID_ID as the user id and
        // builds the guest name from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        String uri = System.getProperty("uri", "");
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then the loop launches nothing.
        Intent intent = uri.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        int lua = 0;
        int toasts = 0;
        // 80 passes of 100 ms give eight seconds of looper time, which covers the 2 s splash and
        // the 5 s deep-link delay that AppTest checks.
        for (int tenths = 0; tenths < 80; tenths++) {
            if (intent != null) {
                String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
                System.out.println("activity " + name + " " + intent);
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                if (name.equals(AppActivity.class.getName())) {
                    SdkHelper.setParam(System.getProperty("code", ""), System.getProperty("key", ""));
                    SdkHelper.onInitSDK();
                    SdkHelper.login();
                }
            }
            // lua and toasts count what has already been printed, so each pass prints only the
            // entries that arrived since the last one.
            for (; lua < ShadowLog.getLogsForTag("Lua").size(); lua++) {
                System.out.println("Lua " + ShadowLog.getLogsForTag("Lua").get(lua).msg);
            }
            // Only the latest toast's text is readable, so if two toasts appear in one step the
            // latest text is printed once for each.
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // launched once; null means nothing was started in this step.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
