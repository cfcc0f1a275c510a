/*
 * Records microphone audio and plays received clips as 8 kHz, 16-bit mono PCM for voice chat.
 * onInit sizes the buffer. startMIC opens an AudioRecord and starts a thread that appends every
 * read to a byte stream. stopMIC stops the recorder, waits for that thread and passes the
 * collected bytes to native code. Only one recording runs at a time, tracked by m_audioRecord;
 * playback in recieveMIC is independent, and each call gets its own thread and AudioTrack.
 */
package com.games.GameLibJava;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

/**
 * 语音聊天: records and plays 16-bit mono PCM at one fixed rate.
 */
public class Mic {
	private static final int SAMPLE_RATE = 8000;

	/**
	 * Minimum record buffer in bytes; startMIC uses it both for the AudioRecord and for the
	 * reader's buffer, so onInit must run first.
	 */
	private static int m_bufferSize;
	private static AudioRecord m_audioRecord;
	private static Thread m_recordThread;
	private static ByteArrayOutputStream m_recordData;

	public static void onInit() {
		m_bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

	/**
	 * Starts recording on a background thread. Returns false when the microphone can't be opened
	 * or a recording is already running.
	 */
	@SuppressLint("MissingPermission")
	public static boolean startMIC() {
		// A second start while recording is refused rather than opening another recorder.
		if (m_audioRecord != null) {
			return false;
		}
		final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, m_bufferSize);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			return false;
		}
		audioRecord.startRecording();
		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			audioRecord.release();
			return false;
		}
		// The thread captures these locals, not the static fields, so it keeps writing to its own
		// stream whatever later calls store there.
		final ByteArrayOutputStream recordData = new ByteArrayOutputStream();
		m_recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[m_bufferSize];
				// The loop ends once stop() in stopMIC takes the recorder out of the recording
				// state; reads returning 0 or a negative error code are skipped.
				while (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					int read = audioRecord.read(buffer, 0, buffer.length);
					if (read > 0) {
						recordData.write(buffer, 0, read);
					}
				}
			}
		});
		m_audioRecord = audioRecord;
		m_recordData = recordData;
		m_recordThread.start();
		return true;
	}

	/**
	 * Stops the recording and hands what was recorded to native code. Returns false when nothing
	 * was recording.
	 */
	public static boolean stopMIC() {
		if (m_audioRecord == null) {
			return false;
		}
		m_audioRecord.stop();
		try {
			// Joining before toByteArray makes sure the thread's last write is already in the
			// stream.
			m_recordThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		m_audioRecord.release();
		m_audioRecord = null;
		byte[] data = m_recordData.toByteArray();
		JniCommon.nativeStopMic(data, data.length);
		return true;
	}

	/**
	 * Plays the first size bytes of data off the UI thread, then tells native code.
	 */
	public static void recieveMIC(final int size, final byte[] data, final int isSend) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STATIC);
				audioTrack.write(data, 0, size);
				audioTrack.play();
				// For example, 16000 bytes give a sleep of 16000 × 1000 / 16000 = 1000 ms; in
				// static mode the track's buffer is exactly size bytes.
				try {
					// The clip's length: two bytes a sample.
					Thread.sleep(size * 1000L / (SAMPLE_RATE * 2));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				audioTrack.stop();
				audioTrack.release();
				JniCommon.nativePlayEnd(isSend);
			}
		}).start();
	}
}
