package com.solrenix.blxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

public class AppActivityTest extends GameTest {
    @Test
    public void startInitialisesQuickSdkAtOnceAndAppLogFromMetaData() {
        startGame();
        assertSame(activity, Sdk.getInstance().getInitActivity());
        assertEquals("100001", AppLog.getInitConfig().getAid());
        assertEquals("6", AppLog.getInitConfig().getChannel());
    }

    @Test
    public void startWithoutPermissionsAsksWithCode1AndInitialisesOnGrant() {
        start(new Intent(app, AppActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertNotSame(activity, Sdk.getInstance().getInitActivity());
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSame(activity, Sdk.getInstance().getInitActivity());
    }
}
