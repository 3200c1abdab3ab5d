/*
 * Stand-in for the channel SDK's logout callback.
 */
package com.szqsxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
