/*
 * Game activity that forwards each lifecycle step, new intents and activity results to SdkHelper,
 * always after the superclass has handled them. Whether a forwarded step reaches the channel SDK
 * is decided in SdkHelper: AppTest expects only onCreate, onNewIntent and onActivityResult to get
 * through when SdkHelper.isPerDid is false.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: it hands itself and its lifecycle to SdkHelper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This instance is the activity that SdkHelper later hands to the SDK; SdkHelperTest
        // expects it in the uploadNode and callPlugin log entries.
        SdkHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded with the request code unchanged; AppTest delivers request code 1 this way and
        // expects it in the SDK log.
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
