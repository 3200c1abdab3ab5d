package com.szqsxiaomi.notifier;

/**
 * Stand-in for the channel SDK's logout callback.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
