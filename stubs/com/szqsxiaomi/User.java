/*
 * Stand-in for the channel's account service: it signs in a local guest named after the device.
 */
package com.szqsxiaomi;

import android.app.Activity;

import com.szqsxiaomi.entity.GameRoleInfo;
import com.szqsxiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(Activity activity) {
        String uid = Extend.getInstance().getDeviceID(activity);
        userInfo = new UserInfo(uid, UUID.randomUUID().toString(), "guest_" + uid);
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Sdk.log("setGameRoleInfo", gameRoleInfo, isCreateRole);
    }
}
