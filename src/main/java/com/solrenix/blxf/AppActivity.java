/*
 * Binds the game's single activity to JniCommon. onCreate hands it the activity and the launch
 * intent's autoEnterGame and autoEnterRoom extras. Every lifecycle, activity-result and
 * permission-result callback is forwarded after the base class has handled it.
 */
package com.solrenix.blxf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.games.GameLibJava.JniCommon;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's only activity. Its launching intent may carry the game and room to enter at once.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Cocos2d-x activity is set up before JniCommon receives
        // it.
        JniCommon.init(this, extra("autoEnterGame"), extra("autoEnterRoom"));
    }

    /**
     * A missing extra becomes an empty string, never null.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JniCommon.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JniCommon.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is how picker results, such as the photo request's, reach JniCommon.
        JniCommon.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers, including the start-up, location and microphone requests, reach
        // JniCommon only through this call.
        JniCommon.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JniCommon.onDestroy();
    }
}
