/*
 * Tells whether a package is installed by asking the engine activity's package manager for its
 * info; a NameNotFoundException means it is not installed.
 */
package com.garvadex;

import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Utils {

    public static boolean isAppInstalled(String packageName) {
        try {
            Cocos2dxActivity.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
