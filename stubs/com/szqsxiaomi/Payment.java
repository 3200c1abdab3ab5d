/*
 * Stand-in for the channel's billing: nothing can be paid here, so every order is answered unpaid.
 */
package com.szqsxiaomi;

import android.app.Activity;

import com.szqsxiaomi.entity.GameRoleInfo;
import com.szqsxiaomi.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Sdk.log("pay", orderInfo, gameRoleInfo);
        Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "-1", "unpaid");
    }
}
