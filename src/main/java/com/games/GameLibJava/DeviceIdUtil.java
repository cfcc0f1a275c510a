/*
 * Returns a per-device id: the system's ANDROID_ID when it is non-null and non-empty, otherwise a
 * random UUID made on the first such call and stored under "id" in the private "device_id"
 * preferences, so later calls return the same value.
 */
package com.games.GameLibJava;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtil {
	/**
	 * The system's ANDROID_ID, or, where it gives none, an id made once and kept in the app's
	 * preferences.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && !id.isEmpty()) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).apply();
		}
		return id;
	}
}
