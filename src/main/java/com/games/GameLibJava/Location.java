/*
 * Reads the device's last known position for native callers, one coordinate per call. Each getter
 * fetches its own position through getLastKnownLocation. That method first makes sure
 * fine-location permission is held, asking for it through JniCommon if not. It then prefers the
 * GPS provider and falls back to the network one.
 */
package com.games.GameLibJava;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 定位: the last known position, 0 while there is none.
 */
public class Location {
	public static double getLongitude() {
		android.location.Location location = getLastKnownLocation();
		// Longitude and latitude come from separate lookups, so a new position arriving between
		// the two calls can mix them.
		return location == null ? 0 : location.getLongitude();
	}

	public static double getLatitude() {
		android.location.Location location = getLastKnownLocation();
		return location == null ? 0 : location.getLatitude();
	}

	@SuppressLint("MissingPermission")
	private static android.location.Location getLastKnownLocation() {
		// Without the permission it is asked for, and there is no position until it is granted.
		if (!JniCommon.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				JniCommon.PERMISSIONS_ACCESS_FINE_LOCATION, null)) {
			return null;
		}
		LocationManager locationManager = (LocationManager) Cocos2dxActivity.getContext().getSystemService(Context.LOCATION_SERVICE);
		android.location.Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}
}
