package com.solrenix.blxf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.games.GameLibJava.JniCommon;
import com.games.GameLibJava.ShadowJniCommon;
import com.quicksdk.Sdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Stand-in for Android's host: starts the game's activity under Robolectric as the launcher
 * would, allows the permissions that it asks for as a player would, and prints what the start did.
 * Run: mvn -q test -Dtest=GameHost
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("asks for " + Arrays.toString(request.requestedPermissions) + ", code " + request.requestCode);
        int[] allowed = new int[request.requestedPermissions.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, allowed);
        System.out.println("QuickSDK initialised: " + (Sdk.getInstance().getInitActivity() == activity));
        System.out.println("AppLog: app id " + AppLog.getInitConfig().getAid() + ", channel "
                + AppLog.getInitConfig().getChannel() + ", events " + AppLog.events);
        // Sent with no extras here, unlike the system's broadcast, which carries the network's
        // state.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("partner id " + JniCommon.getPartnerID() + ", version " + JniCommon.getVersionCode()
                + ", device " + JniCommon.getAndroidDeviceName() + " " + JniCommon.getAndroidDeviceID());
        for (Object[] call : ShadowJniCommon.calls) {
            System.out.println("native code: " + Arrays.deepToString(call));
        }
        System.out.println("scripts: " + Cocos2dxJavascriptJavaBridge.scripts);
    }
}
