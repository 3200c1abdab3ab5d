/*
 * Checks what Lua's calls on SdkHelper send to the channel SDK (log tag Sdk) and what the SDK
 * sends back to Lua (log tag Lua), after a fresh AppActivity has handed itself to SdkHelper.
 * SdkHelper's static isSetParamDid and isQuickInitDid flags survive between tests, so each test
 * clears them before building the activity, and init can then run again. The answers come from the
 * SDK classes: login signs in a guest named after ANDROID_ID, every payment is reported as failed,
 * and exit calls the exit notifier. Channel settings come from the JSONObject that Sdk loads from
 * assets/sdk_config.json, which tests edit to imitate other channels.
 */
package com.garvadex;

import static com.garvadex.AppTest.lua;
import static com.garvadex.AppTest.sdk;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.Button;

import com.garvadex.sdk.SdkHelper;
import com.szqsxiaomi.Platform;
import com.szqsxiaomi.Sdk;
import com.szqsxiaomi.entity.UserInfo;
import com.szqsxiaomi.notifier.PayNotifier;
import com.szqsxiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/** Lua's calls on SdkHelper once AppActivity has joined it to the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * A role table in relaxed JSON, with unquoted keys and values that org.json still parses. Keys
     * ending in Str map to SDK names in the expected log: for example gameRoleLevelStr becomes
     * gameUserLevel and gameRoleBalanceStr becomes gameBalance.
     */
    private static final String ROLE = "{serverIDStr:s1,serverName:sn,gameRoleName:rn,gameRoleID:r1,gameRoleBalanceStr:9,"
            + "vipLevelStr:1,gameRoleLevelStr:2,partyName:pn,roleCreateTimeStr:3,partyId:p1,gameRoleGender:m,"
            + "gameRolePowerStr:5,partyRoleId:pr1,partyRoleName:prn,professionId:c1,profession:cn,friendlist:f}";
    /**
     * cpOrderID to Ext make up the order, and the rest make up the role; goodsIDStr becomes
     * goodsID and Ext becomes extrasParams, as the expected pay log shows.
     */
    private static final String ORDER = "{serverIDStr:s1,serverName:sn,gameRoleName:rn,gameRoleID:r1,gameRoleLevelStr:2,"
            + "vipLevelStr:1,gameRoleBalanceStr:9,partyName:pn,cpOrderID:o1,goodsName:gem,count:1,amount:6.0,goodsIDStr:g1,Ext:e}";

    /**
     * Built fresh for every test; the SDK log shows it through its toString, so the tests compare
     * against it directly.
     */
    private AppActivity game;

    @Before
    public void startGame() {
        SdkHelper.isSetParamDid = false;
        SdkHelper.isQuickInitDid = false;
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Written into the activity's content resolver after setup; it is read only later, when
        // login or getDeviceID runs, which gives uid dev1 and the name guest_dev1.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
    }

    /**
     * setParam must come before onInitSDK, because init called first does nothing (see
     * initRunsOnceAfterSetParamAndToastsMotherPackageParams).
     */
    private static void init() {
        SdkHelper.setParam("p1", "k1");
        SdkHelper.onInitSDK();
    }

    private static JSONObject config() {
        // The live settings object, so any change is seen by every SDK call that follows in the
        // same test.
        return Sdk.getInstance().config;
    }

    @Test
    public void initRunsOnceAfterSetParamAndToastsMotherPackageParams() {
        SdkHelper.onInitSDK();
        // onInitSDK before setParam reaches nothing.
        assertEquals(List.of(), sdk("init"));
        SdkHelper.setParam("p1", "k1");
        // 500 ms lets the queued toast with the code and key appear.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals("母包参数ProductCode:p1\nProductKey:k1", ShadowToast.getTextOfLatestToast());
        SdkHelper.onInitSDK();
        SdkHelper.setParam("p2", "k2");
        // The second onInitSDK and the later setParam("p2", "k2") change nothing, so exactly one
        // init, with p1 and k1, is logged.
        assertEquals(List.of("init [p1, k1]"), sdk("init"));
    }

    @Test
    public void failedInitToastsThenAsksLuaToExit() {
        SdkHelper.setParam("", "");
        // An empty code and key make Sdk.init call the init notifier's onFailed.
        SdkHelper.onInitSDK();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals("抱歉,初始化失败啦！", ShadowToast.getTextOfLatestToast());
        // The failure toast is up by 300 ms. The exit request is expected between 4.9 s and 5 s
        // after the failure: 300 + 4600 = 4900 ms sees nothing, and 100 ms more brings
        // sdk_self_exit with no arguments.
        ShadowLooper.idleMainLooper(4600, MILLISECONDS);
        assertEquals(List.of(), lua());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(List.of("sdk_self_exit []"), lua());
    }

    @Test
    public void loginSendsUserAndRealNameState() {
        init();
        // User.login signs in uid dev1 with a random UUID token and the name guest_dev1. The
        // real-name answer for function 105 (realName false) reaches Lua before sdk_login_ok.
        SdkHelper.login();
        assertEquals("sdk_verifyRealName [\"{\\\"uid\\\":\\\"dev1\\\",\\\"realName\\\":false}\",0]", lua().get(0));
        // The UUID's 36 characters match [-0-9a-f]. The third argument joins channel type and
        // product key, so channel 0 with key k1 gives "0-k1".
        assertTrue(lua().get(1), lua().get(1).matches("sdk_login_ok \\[\"dev1\",\"[-0-9a-f]{36}\",\"0-k1\",\"guest_dev1\",\"0\"]"));
        assertEquals(2, lua().size());
    }

    @Test
    public void loginFailsOrCancelsOrOnChannel24NeedsHuaweiAccountApp() throws JSONException {
        init();
        Platform.getInstance().getLoginNotifier().onFailed("1", "no network");
        Platform.getInstance().getLoginNotifier().onCancel();
        // Login failure and cancel both reach Lua as sdk_login_cancel.
        assertEquals(List.of("sdk_login_cancel []", "sdk_login_cancel []"), lua());
        config().put("channelType", 24);
        SdkHelper.login();
        // On channel 24, login sends nothing while the package below is not installed, so Lua
        // still has two lines.
        assertEquals(2, lua().size());
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        shadowOf(game.getPackageManager()).installPackage(hwid);
        SdkHelper.login();
        // Once Robolectric's package manager has the package, login goes ahead: index 2 holds the
        // real-name answer, and index 3 holds sdk_login_ok with the channel part 24.
        assertTrue(lua().get(3).contains("\"24-k1\""));
    }

    @Test
    public void realNameCheckOnlyWhereTheChannelSupportsIt() throws JSONException {
        init();
        // An empty functions list makes isFunctionSupported(105) false, so login is expected to
        // skip the real-name query and send sdk_login_ok alone.
        config().put("functions", new org.json.JSONArray());
        SdkHelper.login();
        assertEquals(1, lua().size());
        assertTrue(lua().get(0).startsWith("sdk_login_ok"));
    }

    @Test
    public void switchAccountSendsLoginWithoutRealNameCheck() {
        init();
        SwitchAccountNotifier notifier = Platform.getInstance().getSwitchAccountNotifier();
        notifier.onSuccess(new UserInfo("u2", "t2", "name2"));
        notifier.onFailed("1", "failed");
        notifier.onCancel();
        // Only a successful switch reaches Lua, as sdk_login_ok with the new uid, token and name
        // and no real-name query; failure and cancel send nothing.
        assertEquals(List.of("sdk_login_ok [\"u2\",\"t2\",\"0-k1\",\"name2\",\"0\"]"), lua());
    }

    @Test
    public void logoutAndItsFailure() {
        init();
        // User.logout clears the user and calls the logout notifier's onSuccess, which gives
        // sdk_logout; the failure then gives sdk_logout_failed and a toast.
        SdkHelper.logout();
        Platform.getInstance().getLogoutNotifier().onFailed("1", "failed");
        assertEquals(List.of("sdk_logout []", "sdk_logout_failed []"), lua());
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleInfoReachesSdkOnlyWithEveryKey() {
        SdkHelper.setGameRoleInfo(ROLE, true);
        // Renaming friendlist leaves one key missing, so this call never reaches the SDK; only the
        // first call, with isCreateRole true, is logged.
        SdkHelper.setGameRoleInfo(ROLE.replace("friendlist", "friends"), false);
        assertEquals(List.of("setGameRoleInfo [{serverID=s1, serverName=sn, gameRoleName=rn, gameRoleID=r1, gameBalance=9, "
                + "vipLevel=1, gameUserLevel=2, partyName=pn, roleCreateTime=3, partyId=p1, gameRoleGender=m, gameRolePower=5, "
                + "partyRoleId=pr1, partyRoleName=prn, professionId=c1, profession=cn, friendlist=f}, true]"), sdk("setGameRoleInfo"));
    }

    @Test
    public void payAnswersThroughPayNotifierAndNeedsEveryKey() {
        init();
        SdkHelper.pay(ORDER);
        // "ext" in place of "Ext" leaves one key missing, so only the first order is logged.
        SdkHelper.pay(ORDER.replace("Ext", "ext"));
        assertEquals(List.of("pay [{cpOrderID=o1, goodsName=gem, count=1, amount=6.0, goodsID=g1, extrasParams=e}, {serverID=s1, "
                + "serverName=sn, gameRoleName=rn, gameRoleID=r1, gameUserLevel=2, vipLevel=1, gameBalance=9, partyName=pn}]"), sdk("pay"));
        PayNotifier notifier = Platform.getInstance().getPayNotifier();
        notifier.onSuccess("s9", "o1", "e");
        notifier.onCancel("o1");
        // Payment answers every order through onFailed, so sdk_pay_failed with the order id o1
        // comes first. Success passes its three arguments on unchanged, and cancel passes only the
        // order id.
        assertEquals(List.of("sdk_pay_failed [\"o1\"]", "sdk_pay_ok [\"s9\",\"o1\",\"e\"]", "sdk_pay_cancel [\"o1\"]"), lua());
    }

    @Test
    public void exitUsesChannelDialogElseLocalConfirm() throws JSONException {
        init();
        // With showExitDialog unset, the test expects a local dialog, and its negative button
        // closes that dialog once the looper has run.
        SdkHelper.exit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button stay = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("再玩会", stay.getText());
        stay.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        SdkHelper.exit();
        Button quit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("退出", quit.getText());
        // System.exit is trapped by a SecurityManager whose checkExit throws, so the test can read
        // the status instead of the JVM ending. The empty checkPermission lets every other check
        // pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            quit.performClick();
            ShadowLooper.idleMainLooper();
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the trap even if the assertion fails.
            System.setSecurityManager(null);
        }
        // Neither button sends anything to Lua.
        assertEquals(List.of(), lua());

        // When the channel shows its own exit dialog, Sdk.exit calls the exit notifier's
        // onSuccess, and Lua receives sdk_self_exit.
        config().put("showExitDialog", true);
        SdkHelper.exit();
        assertEquals(List.of("sdk_self_exit []"), lua());
    }

    @Test
    public void channelInfoComesFromTheChannel() throws JSONException {
        config().put("channelType", 24).put("parentChannelType", 7).put("functionResults", new JSONObject().put("201", "v"));
        // Channel types come from optInt on the edited config, and the device id is ANDROID_ID.
        assertEquals(24, SdkHelper.getChannelType());
        assertEquals(7, SdkHelper.getParentChannelType());
        assertEquals("dev1", SdkHelper.getDeviceID());
        assertEquals("0", SdkHelper.getExtrasConfig("channelId"));
        // 105 is in the configured functions list and 201 is not.
        assertTrue(SdkHelper.isFunctionSupported(105));
        assertFalse(SdkHelper.isFunctionSupported(201));
        // callFunction returns the functionResults entry for the type, or null when there is none,
        // as for 105.
        assertEquals("v", SdkHelper.callFunction(201));
        assertNull(SdkHelper.callFunction(105));
    }

    @Test
    public void gameDataNodeReachesSdkWithTheActivity() {
        SdkHelper.uploadNode("e1", "{\"lv\":2}");
        // The expected entry holds the game activity itself, so SdkHelper passes the activity it
        // received in onCreate.
        assertEquals(List.of("uploadNode [" + game + ", e1, {\"lv\":2}]"), sdk("uploadNode"));
    }

    @Test
    public void pluginCallsReachSdkWithTheEngineActivity() {
        SdkHelper.callPlugin(3, "a", "b", "c", "d");
        SdkHelper.callFunctionWithParams(4);
        SdkHelper.callFunctionWithParams1(5, "a");
        SdkHelper.callFunctionWithParams2(6, "a", 2);
        SdkHelper.callFunctionWithParams3(7, "a", 2, "c");
        SdkHelper.callFunctionWithParams4(8, "a", 2, "c", "d");
        // All five wrappers reach the same SDK method with 0 to 4 extra parameters;
        // Arrays.toString prints them, so the int 2 shows as 2 in [a, 2, c].
        assertEquals(List.of("callPlugin [" + game + ", 3, a, b, c, d]", "callFunctionWithParams [" + game + ", 4, []]",
                "callFunctionWithParams [" + game + ", 5, [a]]", "callFunctionWithParams [" + game + ", 6, [a, 2]]",
                "callFunctionWithParams [" + game + ", 7, [a, 2, c]]", "callFunctionWithParams [" + game + ", 8, [a, 2, c, d]]"),
                sdk("call"));
    }
}
