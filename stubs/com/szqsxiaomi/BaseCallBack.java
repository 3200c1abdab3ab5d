package com.szqsxiaomi;

/**
 * Stand-in for the channel SDK's callback of plugin functions.
 */
public interface BaseCallBack {
    void onSuccess(Object... obj);

    void onFailed(Object... obj);
}
