package com.szqsxiaomi;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application: the stand-in SDK needs no set-up of its own.
 */
public class GameApplication extends Application {
}
