/*
 * Launch screen that captures the parts of any deep link URI the activity was started with and
 * hands them to Lua five seconds later, while the splash runs its course. When the base splash
 * class reports the end through onSplashStop, the game's main AppActivity is started and the
 * splash closes itself.
 */
package com.garvadex;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.szqsxiaomi.GameSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends GameSplashActivity {

    /**
     * These start as empty strings, so a launch without a URI leaves scheme empty and the delayed
     * Lua call is skipped.
     */
    private String scheme = "";
    private String host = "";
    private String path = "";
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the activity is opened without a URI, for example from the launcher.
        Uri data = getIntent().getData(); //根据 <data android:scheme> 匹配

        if (data != null) {
            scheme = data.getScheme();
            host = data.getHost();
            path = data.getPath();
            query = data.getQuery();
        }

        //延迟5秒后把深链参数传给 Lua
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uri.getScheme can return null for a relative URI, so both null and empty are
                // checked; for a URI with scheme, host, path and query, all four parts go to Lua
                // in that order, and any missing part is passed as null.
                if (scheme != null && scheme.length() > 0) {
                    ReflectionHelper.callLua("game.deeplink", scheme, host, path, query);
                }
            }
        }, 5000);
    }

    @Override
    public int getBackgroundColor() {
        //闪屏图片背景色
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {

        //闪屏结束后进入游戏主界面
        Intent intent = new Intent( this, AppActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return to it.
        finish();
    }
}
