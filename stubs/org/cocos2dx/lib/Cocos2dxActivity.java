/*
 * Stand-in for the Cocos2d-x engine's activity: a plain view takes the GL renderer's place, and the
 * UI thread serves as the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new View(this));
    }

    public void runOnGLThread(Runnable runnable) {
        // The engine instead queues the runnable onto its GLSurfaceView's render thread.
        runOnUiThread(runnable);
    }
}
