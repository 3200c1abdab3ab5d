/*
 * Stand-in for the channel SDK's callback of plugin functions.
 */
package com.szqsxiaomi;

public interface BaseCallBack {
    void onSuccess(Object... obj);

    void onFailed(Object... obj);
}
