/*
 * Stand-in for the channel SDK's application: the stand-in SDK needs no set-up of its own.
 */
package com.szqsxiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
