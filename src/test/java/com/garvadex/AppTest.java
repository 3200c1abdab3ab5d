/*
 * Launches the app through the manifest the way Android does, then checks what reaches Lua and the
 * SDK by reading Robolectric's ShadowLog under the tags Lua, Sdk and the analytics tag. The
 * helpers must be used in order: launch resolves and starts the first activity, then splashToGame
 * advances the looper past the splash delay and starts the activity the splash requested. The lua
 * and sdk helpers are shared with SdkHelperTest.
 */
package com.garvadex;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.garvadex.sdk.SdkHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * App start, splash, deep link and game screen, started from the manifest. Lua calls are read
 * from the engine stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * All messages under the tag Lua, oldest first.
     */
    static List<String> lua() {
        return logs("Lua", "");
    }

    /** What reached the channel SDK, each call's name starting with the prefix. */
    static List<String> sdk(String prefix) {
        return logs("Sdk", prefix);
    }

    /**
     * Entries build up over the whole test, which is why lifecycleReachesSdkWhilePerDid resets the
     * log before its second run.
     */
    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix))
                .collect(Collectors.toList());
    }

    /** Starts the activity that the manifest resolves for the intent, as Android does. */
    static Activity launch(Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so onCreate's effects are in
        // place on return; an intent that no manifest activity matches makes resolveActivity
        // return null, and this line throws.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the splash end, then starts the activity it asked for. */
    static Activity splashToGame() throws Exception {
        // Two seconds covers the 2000 ms delay before the splash calls onSplashStop.
        ShadowLooper.idleMainLooper(2, SECONDS);
        // Null if the splash started nothing, and the next line then fails with a
        // NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Before
    public void forwardLifecycle() {
        // isPerDid is a static field of SdkHelper and survives from test to test, so it is set
        // true here to undo the false that lifecycleReachesSdkWhilePerDid leaves behind.
        SdkHelper.isPerDid = true;
    }

    @Test
    public void applicationInitialisesTalkingDataAndBugly() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The application is created before each test, so its single init line is already logged,
        // with the configured app id and the package name.
        assertEquals(List.of("init YOUR_TALKINGDATA_APP_ID com.garvadex"), logs("TalkingData", ""));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void splashOnWhiteOpensGameAndFinishesWithoutDeepLink() throws Exception {
        // An explicit launcher intent limited to this package, so the resolver picks the activity
        // declared as the launcher.
        Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.garvadex"));
        ViewGroup content = splash.findViewById(android.R.id.content);
        // 0xFFFFFFFF is opaque white; the splash sets it on its ImageView, the only child of the
        // content frame.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertTrue(splashToGame() instanceof AppActivity);
        assertTrue(splash.isFinishing());
        // Five more seconds without any Lua call: a plain launch carries no deep link.
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(List.of(), lua());
    }

    @Test
    public void deepLinkReachesLuaFiveSecondsAfterLaunch() throws Exception {
        // The clock starts at launch, because the deep link is expected five seconds after launch,
        // not after the game starts.
        long launched = SystemClock.uptimeMillis();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("garvadex://open/shop?item=7")));
        splashToGame();
        // Idles up to 4.9 s after launch; the splash has already used about 2 s, so this step is
        // about 2.9 s, and nothing may reach Lua yet.
        ShadowLooper.idleMainLooper(launched + 4900 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertEquals(List.of(), lua());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(List.of("game.deeplink [\"garvadex\",\"open\",\"\\/shop\",\"item=7\"]"), lua());
    }

    @Test
    public void lifecycleReachesSdkWhilePerDid() {
        // One full run gives thirteen SDK calls: restart adds onRestart ahead of onStart and
        // onResume, and the returned result arrives as onActivityResult.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy"), lifecycle());
        ShadowLog.reset();
        SdkHelper.isPerDid = false;
        // With the log reset, only the second run is counted, and with isPerDid false only these
        // three calls get through.
        assertEquals(List.of("onCreate", "onNewIntent", "onActivityResult"), lifecycle());
    }

    private static List<String> lifecycle() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() has already given onCreate, onStart and onResume; this chain adds pause, stop,
        // restart, resume and a new intent.
        game.pause().stop().restart().resume().newIntent(new Intent());
        Intent request = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(request, 1);
        // receiveResult hands the recorded request's result back through onActivityResult with
        // request code 1.
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        // Each Sdk message is the call name, a space, then the arguments, so the text before the
        // first space is the lifecycle step; the "on" prefix keeps only those calls.
        return sdk("on").stream().map(m -> m.substring(0, m.indexOf(' '))).collect(Collectors.toList());
    }
}
