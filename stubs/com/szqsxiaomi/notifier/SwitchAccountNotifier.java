/*
 * Stand-in for the channel SDK's account switch callback.
 */
package com.szqsxiaomi.notifier;

import com.szqsxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String msg);
}
