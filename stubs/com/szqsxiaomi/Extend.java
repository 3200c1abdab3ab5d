/*
 * Stand-in for the channel SDK's extension calls: channel information from the settings that Sdk
 * loaded, and the data and plugin calls logged.
 */
package com.szqsxiaomi;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.szqsxiaomi.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    private static JSONObject config() {
        return Sdk.getInstance().config;
    }

    public int getChannelType() {
        return config().optInt("channelType");
    }

    public int getParentChannelType() {
        return config().optInt("parentChannelType");
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        return config().optJSONObject("extras").optString(key, null);
    }

    public boolean isFunctionSupported(int type) {
        JSONArray functions = config().optJSONArray("functions");
        for (int i = 0; i < functions.length(); i++) {
            if (functions.optInt(i) == type) {
                return true;
            }
        }
        return false;
    }

    public String callFunction(Activity activity, int type) {
        Sdk.log("callFunction", type);
        return config().optJSONObject("functionResults").optString(String.valueOf(type), null);
    }

    /** 105 answers the signed-in user's real-name state: a local guest has given no real name. */
    public void callFunctionWithParamsCallBack(Activity activity, int type, BaseCallBack callBack) {
        UserInfo user = User.getInstance().getUserInfo();
        if (type != 105 || user == null) {
            callBack.onFailed(type);
            return;
        }
        try {
            callBack.onSuccess(new JSONObject().put("uid", user.getUID()).put("realName", false));
        } catch (JSONException e) {
            callBack.onFailed(type, e);
        }
    }

    public void uploadNode(Activity activity, String eventCode, String eventParams) {
        Sdk.log("uploadNode", activity, eventCode, eventParams);
    }

    public void callPlugin(Activity activity, int type, String val1, String val2, String val3, String val4) {
        Sdk.log("callPlugin", activity, type, val1, val2, val3, val4);
    }

    public void callFunctionWithParams(Activity activity, int type, Object... params) {
        Sdk.log("callFunctionWithParams", activity, type, Arrays.toString(params));
    }
}
