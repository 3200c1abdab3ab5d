/*
 * Stand-in for the channel SDK's init callback.
 */
package com.szqsxiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
