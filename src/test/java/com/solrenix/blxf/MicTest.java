/*
 * Tests voice chat through JniCommon. Recording collects what the microphone source delivers and
 * hands it to native code on stop. Playback writes a clip's bytes to an AudioTrack and then
 * reports its end. A refused microphone permission shows a dialog, which leads to the app's
 * settings only when the refusal is permanent.
 */
package com.solrenix.blxf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.games.GameLibJava.JniCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Voice chat and the microphone's permission. */
public class MicTest extends GameTest {
    private static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Test
    public void recordsTheMicrophoneUntilStopped() throws Exception {
        startGame();
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // The fake source fills every read with 7, so every recorded byte must be 7.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
        assertTrue(JniCommon.startMIC());
        // Gives the recording thread time to read at least once.
        Thread.sleep(50);
        JniCommon.stopMIC();
        Object[] call = nativeCall("nativeStopMic");
        byte[] data = (byte[]) call[1];
        assertTrue(data.length > 0);
        // The length argument must match the byte array's length.
        assertEquals(data.length, call[2]);
        byte[] sevens = new byte[data.length];
        Arrays.fill(sevens, (byte) 7);
        assertArrayEquals(sevens, data);

        // A second stop, with nothing recording, is expected to send null and 0 to native code.
        JniCommon.stopMIC();
        assertArrayEquals(new Object[]{"nativeStopMic", null, 0}, nativeCall("nativeStopMic"));
    }

    @Test
    public void playsAClipThenTellsNativeCode() throws Exception {
        startGame();
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, audioData, format) -> played.write(audioData, 0, audioData.length));
        // Only the first 800 of the 1600 bytes are to be played; at 8 kHz and two bytes a sample
        // that is a 50 ms sleep.
        byte[] clip = new byte[1600];
        Arrays.fill(clip, (byte) 3);
        JniCommon.recieveMIC(800, clip, 1);
        // Playback runs on its own thread, so await polls until nativePlayEnd arrives with isSend
        // 1.
        assertArrayEquals(new Object[]{"nativePlayEnd", 1}, await(() -> nativeCall("nativePlayEnd")));
        assertArrayEquals(Arrays.copyOf(clip, 800), played.toByteArray());
    }

    /** Refuses the microphone and taps the dialog's OK; tells whether the app's settings opened. */
    private boolean refusalOpensSettings() {
        // Without the permission startMIC fails and asks for it with the microphone request code.
        assertFalse(JniCommon.startMIC());
        assertEquals(JniCommon.PERMISSIONS_RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(JniCommon.PERMISSIONS_RECORD_AUDIO, RECORD_AUDIO, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping OK must not finish the activity; the started activities are then scanned for the
        // app-details settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        boolean settings = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            settings |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction());
        }
        return settings;
    }

    @Test
    public void aRefusalShowsTheDialogAndAPermanentOneLeadsToSettings() {
        startGame();
        // While the system would still show a rationale, the refusal must not lead to settings;
        // once it would not, as after a permanent refusal, OK must open them.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertFalse(refusalOpensSettings());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        assertTrue(refusalOpensSettings());
    }
}
