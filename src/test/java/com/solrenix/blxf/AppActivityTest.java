/*
 * Robolectric tests of what AppActivity and JniCommon expose to native code. They cover SDK
 * start-up and its permission request, network state codes and change broadcasts, and device
 * facts. They also cover vibration, orientation, auto-enter values, clipboard, GPS guidance, the
 * photo picker, the in-app web view and location. Each test starts the game through GameTest and
 * checks either the activity's shadow or the last recorded native call.
 */
package com.solrenix.blxf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.games.GameLibJava.JniCommon;
import com.games.GameLibJava.ShadowJniCommon;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class AppActivityTest extends GameTest {
    @Test
    public void startInitialisesQuickSdkAtOnceAndAppLogFromMetaData() {
        // startGame grants the phone and storage permissions first, so QuickSDK is expected to be
        // initialised straight away with this activity, and AppLog to carry aid 100001 and channel
        // 6.
        startGame();
        assertSame(activity, Sdk.getInstance().getInitActivity());
        assertEquals("100001", AppLog.getInitConfig().getAid());
        assertEquals("6", AppLog.getInitConfig().getChannel());
    }

    @Test
    public void startWithoutPermissionsAsksWithCode1AndInitialisesOnGrant() {
        // Started without those permissions, the activity asks for them with request code 1 and
        // does not yet initialise QuickSDK.
        start(new Intent(app, AppActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertNotSame(activity, Sdk.getInstance().getInitActivity());
        // Answering that request with both permissions granted is what triggers the
        // initialisation.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSame(activity, Sdk.getInstance().getInitActivity());
    }

    private static NetworkInfo networkInfo(int type, int subtype, boolean connected) {
        // Connected and disconnected map to the matching detailed and coarse states; the fourth
        // argument marks the network as available either way.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Connects Wi-Fi or mobile, or neither for any other type. */
    private void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, 0, type == ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = networkInfo(ConnectivityManager.TYPE_MOBILE, subtype, type == ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Wi-Fi wins when connected, then mobile; any other type leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(wifi.isConnected() ? wifi : mobile.isConnected() ? mobile : null);
    }

    @Test
    public void networkChangesReachNativeCodeWhileResumed() {
        startGame();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // The broadcast is delivered on the main looper, which must be idled before the native
        // call is recorded; 10000 is the Wi-Fi code.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"nativeNetworkStateChanged", 10000}, nativeCall("nativeNetworkStateChanged"));

        // After pause the last two AppLog events must be resume then pause, and a further
        // broadcast must add no native call, so changes reach native code only while resumed.
        controller.pause();
        assertEquals(Arrays.asList("resume", "pause"), AppLog.events.subList(AppLog.events.size() - 2, AppLog.events.size()));
        int calls = ShadowJniCommon.calls.size();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, ShadowJniCommon.calls.size());
    }

    @Test
    public void networkStateCodesNoneWifiAndMobileWithSubtype() {
        startGame();
        // Type -1 connects nothing, which gives code 0 and both checks false.
        setNetwork(-1, 0);
        assertEquals(0, JniCommon.getNetworkState());
        assertFalse(JniCommon.isConnectingToInternet());
        assertFalse(JniCommon.isNetworkAvailable());
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(10000, JniCommon.getNetworkState());
        assertTrue(JniCommon.isConnectingToInternet());
        assertTrue(JniCommon.isNetworkAvailable());
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // 20013 is 20000 plus NETWORK_TYPE_LTE, which is 13.
        assertEquals(20013, JniCommon.getNetworkState());
    }

    @Test
    public void deviceFacts() {
        startGame();
        assertEquals(6, JniCommon.getPartnerID());
        assertEquals(12, JniCommon.getVersionCode());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // isHasSIMCard follows the SIM state: absent gives false, ready gives true.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(JniCommon.isHasSIMCard());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(JniCommon.isHasSIMCard());
        // The device id must be non-empty and the same on every call.
        String id = JniCommon.getAndroidDeviceID();
        assertFalse(id.isEmpty());
        assertEquals(id, JniCommon.getAndroidDeviceID());
    }

    @Test
    public void vibratesForTheGivenMilliseconds() {
        startGame();
        JniCommon.Vibrator(1500);
        // The shadow vibrator records the requested duration in milliseconds.
        assertEquals(1500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void orientationAndUpsideDown() {
        startGame();
        // changeUpsidedown flips within the current orientation: portrait becomes reverse
        // portrait, and in landscape it goes to reverse landscape and back again.
        JniCommon.changeOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        JniCommon.changeOrientation(false);
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        JniCommon.changeUpsidedown();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void autoEnterIsReadOnceAndSetValuesOutliveInit() {
        startGame(new Intent(app, AppActivity.class).putExtra("autoEnterGame", "3").putExtra("autoEnterRoom", "9"));
        // The auto-enter game is handed out once; a second read returns the empty string.
        assertEquals("3", JniCommon.getAutoEnterGame());
        assertEquals("", JniCommon.getAutoEnterGame());
        assertEquals("9", JniCommon.getAutoEnterRoom());
        // Values set here must survive a later init, whose own arguments 1 and 2 are then not
        // used.
        JniCommon.setAutoEnterRoom("5", "77");
        JniCommon.init(activity, "1", "2");
        assertEquals("5", JniCommon.getAutoEnterGame());
        assertEquals("77", JniCommon.getAutoEnterRoom());
    }

    @Test
    public void clipboardCopyThenGetReachesNativeCode() {
        startGame();
        JniCommon.copyToClipboard("房间 1234", null, 0, 0);
        // getClipboard answers empty at once; the text arrives later through nativeGetClipBoard
        // once the main looper runs.
        assertEquals("", JniCommon.getClipboard(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"nativeGetClipBoard", "房间 1234"}, nativeCall("nativeGetClipBoard"));
    }

    @Test
    public void gpsGuideShowsOnlyWhenGpsIsOff() {
        startGame();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled no dialog appears; with it disabled the guide dialog must be showing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JniCommon.CheckGpsAndGuide(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        JniCommon.CheckGpsAndGuide(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pickedPhotoReachesNativeCodeAtAvatarSizeAndCancelReportsNone() {
        startGame();
        JniCommon.getPhoto();
        // The picker must be an ACTION_PICK intent for any image type.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400 by 300 PNG is served at the picked URI, so the avatar's 128 by 128 size shows it
        // was scaled.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Object[] call = nativeCall("nativeGetPhotoFinish");
        // The recorded call holds the name, the bytes, then the flag 1 for a photo.
        assertEquals(1, call[2]);
        Bitmap avatar = BitmapFactory.decodeByteArray((byte[]) call[1], 0, ((byte[]) call[1]).length);
        assertEquals(128, avatar.getWidth());
        assertEquals(128, avatar.getHeight());

        // A cancelled pick must send no bytes and flag 0.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[]{"nativeGetPhotoFinish", null, 0}, nativeCall("nativeGetPhotoFinish"));
    }

    @Test
    public void webViewInAppAtItsPlaceOrInTheBrowser() {
        startGame();
        FrameLayout content = activity.findViewById(android.R.id.content);
        JniCommon.showWebView("https://example.com/notice", 10, 20, 300, 200);
        // The view is expected as the last child of the content frame, at margins 10 and 20 with
        // size 300 by 200.
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertArrayEquals(new int[]{10, 20, 300, 200}, new int[]{params.leftMargin, params.topMargin, params.width, params.height});
        assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
        JniCommon.removeWebView();
        // After removal the view has no parent.
        assertNull(webView.getParent());

        // A size of -1 by -1 is expected to open the page in the browser with ACTION_VIEW instead
        // of the in-app view.
        JniCommon.showWebView("https://example.com/shop", 0, 0, -1, -1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/shop", browser.getDataString());
    }

    private void setLocation(double longitude, double latitude) {
        // A GPS location with these coordinates becomes the last known one.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void locationAsksForPermissionThenGivesTheLastKnownPosition() {
        startGame();
        // Without the permission the type is 0, and fine location is requested with JniCommon's
        // own request code.
        assertEquals(0, JniCommon.getLocationType());
        assertEquals(JniCommon.PERMISSIONS_ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granted but with no position yet, the longitude reads 0.
        assertEquals(0, JniCommon.getJingdu(), 0);
        setLocation(116.4, 39.9);
        // For this position the type is 1, and the getters return its coordinates to within 1e-9.
        assertEquals(1, JniCommon.getLocationType());
        assertEquals(116.4, JniCommon.getJingdu(), 1e-9);
        assertEquals(39.9, JniCommon.getWeidu(), 1e-9);
        // This second position is expected to give type 0.
        setLocation(-74.0, 40.7);
        assertEquals(0, JniCommon.getLocationType());
    }
}
