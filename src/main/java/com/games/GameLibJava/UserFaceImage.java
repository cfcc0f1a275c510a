/*
 * Lets the player pick a picture as an avatar. getUserPic starts the system picker on the activity
 * given to init. onActivityResult, fed the activity's results, decodes the chosen image, scales it
 * to 128 by 128, compresses it to JPEG and passes the bytes to native code. init must run before
 * getUserPic, which uses the single stored instance.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像: picks an image from the system's picker and hands it to native code at an avatar's size.
 */
public class UserFaceImage {
	/**
	 * onActivityResult ignores results carrying any other request code.
	 */
	private static final int REQUEST_PICK_IMAGE = 0x1001;
	private static final int AVATAR_SIZE = 128;

	private static UserFaceImage m_instance;
	private final Activity m_activity;

	private UserFaceImage(Activity activity) {
		m_activity = activity;
	}

	public static void init(Activity activity) {
		m_instance = new UserFaceImage(activity);
	}

	public static UserFaceImage getInstance() {
		return m_instance;
	}

	// 打开系统相册
	public static void getUserPic() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		m_instance.m_activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PICK_IMAGE) {
			return;
		}
		byte[] photo = null;
		// A missing intent or URI counts the same as a cancel.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			photo = readAvatar(data.getData());
		}
		// A cancel or an unreadable image reports no bytes.
		JniCommon.nativeGetPhotoFinish(photo, photo == null ? 0 : 1);
	}

	private byte[] readAvatar(Uri uri) {
		try (InputStream in = m_activity.getContentResolver().openInputStream(uri)) {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null) {
				return null;
			}
			// Both sides are forced to 128, so the aspect ratio is not kept: a 400 by 300 picture
			// is squeezed into a square.
			Bitmap avatar = Bitmap.createScaledBitmap(image, AVATAR_SIZE, AVATAR_SIZE, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return out.toByteArray();
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
