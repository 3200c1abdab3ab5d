/*
 * Static bridge between the Lua game and the szqsxiaomi platform SDK: Lua calls these methods to
 * initialise, log in, pay, report role data and reach plugin functions, and SDK results come back
 * through notifiers that call ReflectionHelper.callLua with event names such as sdk_login_ok or
 * sdk_pay_failed. All state is static and shared: appActivity is stored by onCreate and used by
 * most later calls, and the product code, product key and two flags decide when init runs. The
 * expected order is onCreate, then setParam (which registers the notifiers and inits once), then
 * login, role and pay calls, with the activity forwarding its lifecycle events throughout.
 */
package com.garvadex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.garvadex.ReflectionHelper;
import com.garvadex.Utils;
import com.szqsxiaomi.BaseCallBack;
import com.szqsxiaomi.Extend;
import com.szqsxiaomi.Payment;
import com.szqsxiaomi.Platform;
import com.szqsxiaomi.Sdk;
import com.szqsxiaomi.User;
import com.szqsxiaomi.entity.GameRoleInfo;
import com.szqsxiaomi.entity.OrderInfo;
import com.szqsxiaomi.entity.UserInfo;
import com.szqsxiaomi.notifier.ExitNotifier;
import com.szqsxiaomi.notifier.InitNotifier;
import com.szqsxiaomi.notifier.LoginNotifier;
import com.szqsxiaomi.notifier.LogoutNotifier;
import com.szqsxiaomi.notifier.PayNotifier;
import com.szqsxiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {
    /**
     * Set by onCreate; methods that pass appActivity to the SDK depend on onCreate having run
     * first.
     */
    public static AppActivity appActivity = null;

    /**
     * Empty until setParam stores them; ProductKey is also reused later in every login payload
     * sent to Lua.
     */
    public static String ProductCode = "";
    public static String ProductKey = "";

    /**
     * isSetParamDid records that setParam has stored the parameters, and isQuickInitDid makes sure
     * Sdk.init runs at most once.
     */
    public static boolean isSetParamDid = false;
    public static boolean isQuickInitDid = false;
    /**
     * When false, onStart, onRestart, onPause, onResume, onStop and onDestroy skip their SDK
     * forwarding; onNewIntent and onActivityResult are not gated by it.
     */
    public static boolean isPerDid = true; // 是否执行生命周期回调

    public static String Tag = "SdkHelper";

    /**
     * SDK初始化回调，初始化完成后才能执行下一步操作
     */
    private static InitNotifier initNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {
            // 初始化成功
        }

        // Both delays are counted from the failure callback, so the toast appears after 300 ms and
        // Lua receives sdk_self_exit at 5000 ms, leaving the message on screen for about 4.7
        // seconds before the game exits.
        @Override
        public void onFailed(String code, String msg) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Toast.makeText(Cocos2dxActivity.getContext(), "抱歉,初始化失败啦！", Toast.LENGTH_LONG).show();
                }
            }, 300);


            // 初始化失败，延迟退出游戏
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ReflectionHelper.callLua("sdk_self_exit");
                }
            }, 5000);

        }
    };

    /**
     * Stores the activity before anything else because the SDK call below and the later helpers
     * all read appActivity.
     */
    public static void onCreate(AppActivity activity) {
        appActivity = activity;
        // Any Throwable from the orientation setting is only printed, so Sdk.onCreate still runs.
        try {
            Platform.getInstance().setIsLandScape(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Sdk.getInstance().onCreate(appActivity);
    }

    /**
     * Has an effect only if parameters are already stored and init has not happened yet; since
     * setParam also tries the init itself, init happens on whichever of the two calls first meets
     * those conditions.
     */
    public static void onInitSDK() {

        tryInitQKParam();

    }

    /**
     * Example: onInitSDK before setParam does nothing; setParam("c","k") then runs init; a second
     * setParam("c2","k2") updates the fields but returns here without a second init, although
     * later login payloads use the new key.
     */
    private static void tryInitQKParam() {
        if (isSetParamDid && !isQuickInitDid) {

            // The notifiers are registered before init is called, so they are in place for
            // whatever init reports.
            setQuickNotifier();

            Sdk.getInstance().init(appActivity, ProductCode, ProductKey);
            // Set right after init is requested, not on success, so a failed init is never retried
            // through this path.
            isQuickInitDid = true;

            // 渠道0为母包，提示当前参数
            if (Extend.getInstance().getChannelType() == 0) {

                // Only on channel type 0 are the product code and key shown, in a long toast 500
                // ms after init.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Toast.makeText(Cocos2dxActivity.getContext(), "母包参数ProductCode:" + ProductCode + "\nProductKey:" + ProductKey, Toast.LENGTH_LONG).show();
                    }
                }, 500);

            }

        }
    }

    /**
     * Stores the parameters and then attempts init, so calling it is enough to start the SDK once
     * onCreate has run.
     */
    public static void setParam(String pCode, String pKey) {
        ProductCode = pCode;
        ProductKey = pKey;
        isSetParamDid = true;

        tryInitQKParam();
    }


    /**
     * Each notifier turns an SDK outcome into a Lua event; events that have no Lua call below are
     * silently dropped.
     */
    public static void setQuickNotifier() {

        //初始化回调
        Platform.getInstance().setInitNotifier(initNotifier);

        //登录回调
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {

            // A null userInfo sends nothing to Lua, so Lua gets neither sdk_login_ok nor a cancel
            // in that case.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 登录成功
                if (userInfo != null) {

                    // Real-name verification is started before the login result reaches Lua; it
                    // runs later on the UI thread and reports separately as sdk_verifyRealName.
                    // The login payload is UID, token, a channel and key string such as "24-abc"
                    // for channel 24 and key "abc", user name, and the channelId extras value.
                    verifyRealName();
                    // 服务器程序需要做安全校验处理
                    ReflectionHelper.callLua("sdk_login_ok",  userInfo.getUID(), userInfo.getToken(),  getChannelType() + "-" + ProductKey , userInfo.getUserName(),   getExtrasConfig("channelId")   );

                }
            }

            // Failure and cancel both send sdk_login_cancel, so Lua cannot tell them apart and the
            // code and message are not passed on.
            @Override
            public void onFailed(String code, String msg) {
                // 登录失败
                ReflectionHelper.callLua("sdk_login_cancel");

            }

            @Override
            public void onCancel() {
                ReflectionHelper.callLua("sdk_login_cancel");

            }
        });

        //注销回调
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                // 注销成功
                ReflectionHelper.callLua("sdk_logout");
            }

            @Override
            public void onFailed(String code, String msg) {
                // 注销失败
                ReflectionHelper.callLua("sdk_logout_failed");
                Toast.makeText(Cocos2dxActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }
        });

        // 切换账号回调
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            // Reuses the sdk_login_ok event with the same five arguments as a login, but without
            // starting real-name verification.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 切换账号成功
                if (userInfo != null) {
                    // 服务器程序需要做安全校验处理
                    ReflectionHelper.callLua("sdk_login_ok",  userInfo.getUID(), userInfo.getToken(),  getChannelType() + "-" + ProductKey , userInfo.getUserName(),    getExtrasConfig("channelId")   );

                }
            }

            // Neither a failed nor a cancelled switch reaches Lua.
            @Override
            public void onFailed(String code, String msg) {
                // 切换账号失败
            }

            @Override
            public void onCancel() {
                // 取消切换账号
            }
        });

        // 支付回调
        Platform.getInstance().setPayNotifier(new PayNotifier() {

            // The SDK order ID, the game's own order ID and the extras string are passed to Lua
            // unchanged; failure and cancel send only the game order ID.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
                // 支付成功
                ReflectionHelper.callLua("sdk_pay_ok", sdkOrderID, cpOrderID, extrasParams);
            }

            @Override
            public void onFailed(String cpOrderID, String code, String msg) {
                // 支付失败
                ReflectionHelper.callLua("sdk_pay_failed", cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                // 支付取消
                ReflectionHelper.callLua("sdk_pay_cancel", cpOrderID);
            }
        });


        // 退出回调
        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            // Sends the same sdk_self_exit event used by the init failure path; a failed exit is
            // ignored.
            @Override
            public void onSuccess() {
                ReflectionHelper.callLua("sdk_self_exit");
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }


    /**
     * 实名认证接口
     */
    public static void verifyRealName() {
        // Uses appActivity, so onCreate must have run before a login succeeds.
        final Activity activity  = appActivity;
        // The plugin call is moved onto the UI thread because login callbacks may arrive
        // elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105：实名认证功能
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105,
                            new BaseCallBack() {
                                @Override
                                public void onSuccess(Object... obj) {
                                    // Only the first callback object is used and is cast to
                                    // JSONObject; an empty or null result sends nothing to Lua,
                                    // and onFailed is ignored.
                                    if (null != obj && obj.length > 0) {
                                        JSONObject jsonObject = (JSONObject) obj[0];
                                        ReflectionHelper.callLua("sdk_verifyRealName",jsonObject.toString(),Extend.getInstance().getChannelType());
                                    }
                                }

                                @Override
                                public void onFailed(Object... obj) {

                                }
                            });
                }
            }
        });

    }


    /**
     * 登录入口，渠道24需已安装华为帐号服务
     */
    public static void login() {
        // On channel type 24 login returns silently when the package in huaweiPkgName is not
        // installed, so Lua receives no success or cancel event.
        if (Extend.getInstance().getChannelType() == 24) {
            String huaweiPkgName = "com.huawei.hwid";
            if (!Utils.isAppInstalled(huaweiPkgName)) {
                return;
            }
        }
        User.getInstance().login(appActivity);
    }


    /**
     * 退出登录
     */
    public static void logout() {

        // 退出登录
        User.getInstance().logout(appActivity);
    }


    /**
     * 退出应用
     */
    public static void exit() {
        // When the SDK provides its own exit dialog, it handles the exit and reports through the
        // exit notifier; otherwise a local confirmation dialog is shown.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(appActivity);
        } else {

            // The negative button has no listener, so choosing it only dismisses the dialog.
            new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext()).setTitle("退出").setMessage("确定退出吗？").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the process directly without sending sdk_self_exit to Lua.
                    System.exit(0);
                }
            }).setNegativeButton("再玩会", null).show();

        }
    }


    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }


    /**
     * 获取渠道父ID
     */
    public static int getParentChannelType() {

        return Extend.getInstance().getParentChannelType();
    }


    /**
     * 获取设备ID
     */
    public static String getDeviceID() {
        // Depends on appActivity, so it needs onCreate to have run.
        return Extend.getInstance().getDeviceID(appActivity);
    }

    /**
     * 上报游戏数据节点
     *
     * @param eventCode 游戏节点数据
     * @param eventParams 扩展参数
     */
    public static void uploadNode(String eventCode,  String eventParams)
    {
        Extend.getInstance().uploadNode(appActivity,eventCode,eventParams);
    }

    /**
     * 获取SDKConfig渠道参数  JSON类型
     * @param key 字段值
     * @return  string
     */
    public static String getExtrasConfig(String key)
    {
        return Extend.getInstance().getExtrasConfig(key);
    }

    /**
     * 判断插件方法是否支持
     *
     * @param type 插件接口值
     * @return boolean
     */
    public static boolean isFunctionSupported(int  type)
    {
        return Extend.getInstance().isFunctionSupported(type);
    }

    /**
     * Returns whatever string the plugin function produces for this type.
     */
    public static String callFunction(int  type)
    {
        return Extend.getInstance().callFunction(appActivity, type);

    }


    /**
     * 设置角色信息
     * @param jsonDataRole 需要拼接的JSON数据
     * @param isCreateRole 是否创建角色
     */
    public static void setGameRoleInfo(final  String jsonDataRole, boolean isCreateRole)  {
        // Every field is read with getString, so one missing key throws JSONException, which is
        // caught and printed, and no role info reaches the SDK. Numeric values are expected under
        // keys ending in Str, such as serverIDStr and vipLevelStr.
        try {
            JSONObject jsonObject = new JSONObject(jsonDataRole);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();

            gameRoleInfo.setServerID(jsonObject.getString("serverIDStr"));  // 角色所在服务器ID
            gameRoleInfo.setServerName(jsonObject.getString("serverName")); // 角色所在服务器名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName")); // 角色名称
            gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID")); // 角色ID
            gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalanceStr"));    // 角色当前游戏币数量
            gameRoleInfo.setVipLevel(jsonObject.getString("vipLevelStr"));  // 角色VIP等级
            gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevelStr"));    // 角色游戏等级
            gameRoleInfo.setPartyName(jsonObject.getString("partyName"));   // 角色所在公会名称
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTimeStr"));  // 游戏角色创建时间
            gameRoleInfo.setPartyId(jsonObject.getString("partyId"));   // 角色所在公会ID
            gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));     // 角色性别
            gameRoleInfo.setGameRolePower(jsonObject.getString("gameRolePowerStr"));    // 游戏角色的power值
            gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));   //　角色在帮派中的id
            gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));   // 角色在帮派中的名称
            gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));     // 角色职业ID
            gameRoleInfo.setProfession(jsonObject.getString("profession"));     // 角色职业名称
            gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));     // 用户好友关系列表

            // isCreateRole is passed through unchanged to tell the SDK whether this report is for
            // a newly created role.
            User.getInstance().setGameRoleInfo(appActivity, gameRoleInfo, isCreateRole);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 支付入口
     * 此处需要拼接格式，为数据JSON串
     * @param jsonDataOrder 支付订单相关参数
     */
    public static void pay(final  String jsonDataOrder)  {
        // Fills only eight role fields, fewer than setGameRoleInfo, alongside the order. Any
        // missing key or unparsable count or amount throws JSONException, which is only printed:
        // pay is not called and Lua receives none of the pay events.
        try {
            // 以下为设置角色信息参数
            JSONObject jsonObjectOrder = new JSONObject(jsonDataOrder);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();

            gameRoleInfo.setServerID(jsonObjectOrder.getString("serverIDStr"));
            gameRoleInfo.setServerName(jsonObjectOrder.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObjectOrder.getString("gameRoleName"));
            gameRoleInfo.setGameRoleID(jsonObjectOrder.getString("gameRoleID"));
            gameRoleInfo.setGameUserLevel(jsonObjectOrder.getString("gameRoleLevelStr"));
            gameRoleInfo.setVipLevel(jsonObjectOrder.getString("vipLevelStr"));
            gameRoleInfo.setGameBalance(jsonObjectOrder.getString("gameRoleBalanceStr"));
            gameRoleInfo.setPartyName(jsonObjectOrder.getString("partyName"));

            // 以下为调用支付参数
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(jsonObjectOrder.getString("cpOrderID")); // 游戏订单号
            orderInfo.setGoodsName(jsonObjectOrder.getString("goodsName")); // 商品名称
            // count is read as an int and amount as a double, unlike the other order fields, which
            // are strings.
            orderInfo.setCount(jsonObjectOrder.getInt("count"));    //购买数量
            orderInfo.setAmount(jsonObjectOrder.getDouble("amount"));   //需要支付的金额
            orderInfo.setGoodsID(jsonObjectOrder.getString("goodsIDStr"));
            // The Ext value is handed to the SDK as extras and comes back as extrasParams in the
            // pay success callback.
            orderInfo.setExtrasParams(jsonObjectOrder.getString("Ext"));

            // 调用支付
            Payment.getInstance().pay(appActivity, orderInfo, gameRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化完成后调用插件接口
     * @param type 接口对应类型
     */
    public static void callPlugin(final  int type, final  String jsonVal1, final String jsonVal2, final  String jsonVal3, final  String jsonVal4) {
        // Uses the current Cocos activity cast to Activity rather than appActivity, as do the
        // callFunctionWithParams variants below.
        Extend.getInstance().callPlugin((Activity) Cocos2dxActivity.getContext(),type,jsonVal1,jsonVal2,jsonVal3,jsonVal4);
    }

    public static void callFunctionWithParams(final  int type) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(),type);

    }

    /**
     * The numbered variants pass one to four extra values through to callFunctionWithParams with
     * the same type.
     */
    public static void callFunctionWithParams1(final  int type,Object val1) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(),type,val1);
    }


    public static void callFunctionWithParams2(final  int type, Object val1,Object val2) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(),type,val1,val2);
    }

    public static void callFunctionWithParams3(final  int type, Object val1,Object val2,Object val3) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(),type,val1,val2,val3);
    }

    public static void callFunctionWithParams4(final  int type, Object val1,Object val2,Object val3,Object val4) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(),type,val1,val2,val3,val4);
    }





    // 以下为生命周期回调方法
    public static void onStart() {
        // The lifecycle forwarders pass appActivity to the SDK while isPerDid is true; only onStop
        // and onDestroy catch Throwable, so an SDK failure in onStart, onRestart, onPause or
        // onResume propagates to the caller.
        if (isPerDid) {
            Sdk.getInstance().onStart(appActivity);
        }
    }

    public static void onRestart() {
        if (isPerDid) {
            Sdk.getInstance().onRestart(appActivity);
        }
    }

    public static void onPause() {
        if (isPerDid) {
            Sdk.getInstance().onPause(appActivity);
        }
    }

    public static void onResume() {
        if (isPerDid) {
            Sdk.getInstance().onResume(appActivity);
        }
    }

    public static void onStop() {
        if (isPerDid) {
            // A Throwable from the SDK while stopping is only printed, so the activity's own
            // onStop can continue.
            try {
                Sdk.getInstance().onStop(appActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public static void onDestroy() {
        if (isPerDid) {
            try {
                Sdk.getInstance().onDestroy(appActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public static void onNewIntent(Intent intent) {
        // Forwarded whatever isPerDid is, and any Throwable is only printed.
        try {
            Sdk.getInstance().onNewIntent(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unconditionally and without a catch, so every result code reaches the SDK and
        // any exception from it propagates.
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }
}
