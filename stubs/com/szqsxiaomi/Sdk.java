/*
 * Stand-in for the channel SDK's entry point: init, exit and the activity lifecycle, logged under
 * the tag "Sdk". It reads the channel settings from assets/sdk_config.json.
 */
package com.szqsxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Sdk {
    private static final Sdk instance = new Sdk();

    /** The channel's settings, loaded in onCreate; a test may change them to reach other channels. */
    public JSONObject config;

    public static Sdk getInstance() {
        return instance;
    }

    static void log(String call, Object... args) {
        Log.i("Sdk", call + " " + Arrays.toString(args));
    }

    public void onCreate(Activity activity) {
        try (InputStream in = activity.getAssets().open("sdk_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/sdk_config.json", e);
        }
        log("onCreate", activity);
    }

    public void init(Activity activity, String productCode, String productKey) {
        log("init", productCode, productKey);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            Platform.getInstance().getInitNotifier().onFailed("1", "product code or key is empty");
        } else {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }
}
