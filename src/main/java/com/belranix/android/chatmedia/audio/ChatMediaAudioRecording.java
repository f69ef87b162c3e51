/*
 * A start runs notifyRecordingStart, muteAudio and prepareOutputFile on the caller's thread. A
 * worker thread then configures and starts the MediaRecorder, and a second thread reports
 * amplitude and elapsed seconds until finished is set. stopAudioRecording releases the recorder at
 * once or after 250 ms. Cancelling also deletes the file, while finishRecording hands its path to
 * the chat listener. Both listeners are called without null checks, so they must be set before
 * starting.
 */
package com.belranix.android.chatmedia.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.belranix.android.chatinput.ChatAudioRecording;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DebugLogger;

/**
 * Records microphone audio into an m4a file in a "Belranix" folder on external storage. The recorder
 * is started on a background thread. The flags recording, starting and cancelPending are guarded
 * by this object.
 */
public class ChatMediaAudioRecording implements ChatAudioRecording {
	
	private MediaRecorder mediaRecorder;
	private String outputPath;
	private boolean finished;
	private boolean maxDurationReached;
	private long startTime;
	private long lastDuration;
	private ChatAudioRecordingListener chatListener;
	private AudioRecordingListener audioListener;
	/**
	 * Sixty seconds; passed to MediaRecorder.setMaxDuration, which ends the recording through the
	 * info listener.
	 */
	private int maxDurationMs = 60000;
	/**
	 * A stop sooner than this after startTime releases the recorder at once and makes
	 * stopAudioRecording return false.
	 */
	private int minDurationMs = 1000;
	private AudioManager audioManager;
	/**
	 * Set by startAudioRecording and consumed under the lock in startRecordingAsync; a stop clears
	 * it, so a stop before the worker reaches the lock leaves the recorder unconfigured.
	 */
	private boolean starting = false;
	private boolean recording;
	private Handler releaseHandler;
	/**
	 * The deferred release posted by stopAudioRecording; startAudioRecording runs it early so the
	 * previous recorder is released before a new one is set up.
	 */
	private Runnable pendingRelease;
	
	

	public interface ChatAudioRecordingListener {

		public void onCancelAudioRecording();

		public void onStartAudioRecording();

		public void onAudioRecordingFinished(String outputPath);

		public void onStopAudioRecording();
	}

	public interface AudioRecordingListener {

		public void onVolume(int volume);

		public void onTimerChanged(int seconds);
		
		public void onReachedMaxDuration();
	}
	
	private final Context context;
	
	public ChatMediaAudioRecording(Context context) {
		this.context = context;
	}

	private void notifyRecordingStart() {

		chatListener.onStartAudioRecording();

		// finally check that external storage is available
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			cancelAudioRecording(true);
		}
	}
	
	private void muteAudio() {
		if (audioManager == null){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		if (audioManager != null){
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}
	
	/**
	 * Set by a stop that arrives while recording is false; prepareOutputFile then cancels instead
	 * of starting, and startAudioRecording clears it.
	 */
	private boolean cancelPending = false;

	private void prepareOutputFile() {
		synchronized (this) {
			if (recording){// already recording
				return;
			}
			recording = true;
			// recording is already true here, so cancelAudioRecording does not return early; both
			// flags are reset afterwards.
			if (cancelPending){
				cancelAudioRecording(true);
				cancelPending = false;
				recording = false;
				return;
			}
		}
		File outDir = new File(Environment.getExternalStorageDirectory(), "Belranix");
		if (!outDir.exists()) {
			if (!outDir.mkdirs()) {
				cancelAudioRecording(true);
				return;
			}

			// The .nomedia marker is only attempted when the folder is newly created, and a
			// failure to create it is ignored.
			File outFile = new File(outDir, ".nomedia");
			if (!outFile.exists()) {
				try {
					outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

		// Names take the form talk_yyyyMMdd_HHmmss.m4a, so two starts within the same second get
		// the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String sessionId = sdf.format(new Date());
		final String path = outDir.getPath() + File.separator + "talk_" + sessionId + ".m4a";
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				startRecordingAsync(path);
			}
		});
		// Cleared before the worker starts so the meter loop in startRecordingAsync runs.
		finished = false;
		thread.start();
	}
	
	Thread recordingThread;
	
	private void startRecordingAsync(final String path) {
		DebugLogger.debug("chatmediasoundview", "startAudioRecordingAsync");
		if (!recording){
			return;
		}
			
		try {
			// An unreleased recorder from an earlier session is reused after reset() instead of
			// being replaced.
			if (mediaRecorder == null){
				mediaRecorder = new MediaRecorder();
			}
			else{
				mediaRecorder.reset();
			}
			synchronized (this) {
				if (!starting){
					return;
				}
				starting = false;
			DebugLogger.debug("chatmediasoundview", "now the recording starts...");
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setMaxDuration(maxDurationMs);
			mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					// The recorder has stopped, but outputPath is kept, so finishRecording can
					// still deliver the file.
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stopAudioRecording(true);
						maxDurationReached = true;
						finished = true;
						audioListener.onReachedMaxDuration();
					}	
					
				}
			});
			// Mono AAC at 8 kHz and 24 kbps.
			mediaRecorder.setAudioSamplingRate(8000);
			mediaRecorder.setAudioEncodingBitRate(24000);
			mediaRecorder.setAudioChannels(1);

			mediaRecorder.setOutputFile(path);
			mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					DebugLogger.debug("chatmediasoundview", "error: " + what + " " + extra);
					cancelAudioRecording(true);
				}
			});
			
			mediaRecorder.prepare();
			mediaRecorder.start();
			// startTime feeds both the tooQuick check and lastDuration.
			startTime = System.currentTimeMillis();
			outputPath = path;
			}
			// Meter thread: reads max amplitude under the lock, waits 133 ms, and reports whole
			// seconds only when they change. For example, 2400 ms elapsed gives 2400 / 1000 = 2.
			// It ends when finished is set or the recorder is gone, then reports 0.
			recordingThread = new Thread() {
				int lastSeconds;
				long startMillis;
				@Override
				public void run() {
					super.run();
					startMillis = System.currentTimeMillis();
					lastSeconds = 0;
					audioListener.onTimerChanged(lastSeconds);
					int secondsElapsed = 0;
					while (!finished) {
						DebugLogger.debug("chatmediasoundview","thread;");
						synchronized (ChatMediaAudioRecording.this) {
							if (mediaRecorder == null){
								finished = true;
								break;
							}
							audioListener.onVolume(mediaRecorder.getMaxAmplitude());
						}

						try {
							// Joining itself with a timeout can never complete early, so this
							// waits the full 133 ms.
							Thread.currentThread().join(133L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						//update time
						secondsElapsed = (int)(System.currentTimeMillis() - startMillis) / 1000;
						if (secondsElapsed != lastSeconds){ //seconds have changed
							lastSeconds = secondsElapsed;
							audioListener.onTimerChanged(lastSeconds);
						}
					}
					audioListener.onTimerChanged(0);
				}
			};
			recordingThread.start();
		} catch (IllegalStateException e) {
			DebugLogger.debug("chatmediasoundview", "error2: " + e.getMessage());
			e.printStackTrace();
			cancelAudioRecording(true);

		} catch (IOException e) {
			DebugLogger.debug("chatmediasoundview", "error2: " + e.getMessage());
			e.printStackTrace();
			cancelAudioRecording(true);
		}
	}
	
	private boolean stopRecordingSync(){
		unmuteAudio();
		DebugLogger.debug("chatmediasoundview", "stopAudioRecordingSync()");
		try {
			// Measured before stop(), so it is set even when stopping throws.
			lastDuration = System.currentTimeMillis() - startTime;
			synchronized (this) {
				// MediaRecorder.stop throws a RuntimeException when no valid audio was captured;
				// the catch still releases the recorder and returns false.
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				return true;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			synchronized (this) {
				if (mediaRecorder != null) {
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}
			return false;
		}
	}
	
	private void unmuteAudio() {
		if (audioManager != null)
		{
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audioManager = null;
		}
	}
	@Override
	public void cancelAudioRecording(boolean showError) {
		if (!recording){ //not recording
			return;
		}
		unmuteAudio();
		finished = true;
	
		chatListener.onCancelAudioRecording();
		stopAudioRecording(true);
		if (outputPath != null) {
			new File(outputPath).delete();
		}
		outputPath = null;

	}

	@Override
	public int getLastAudioRecordingDuration() {
		return (int) lastDuration;
	}
	
	/**
	 * With requested true, the cancel runs even when not recording.
	 */
	public void cancelRecording(boolean flag1, boolean requested) {
		if (!requested && !recording){
			return;
		}
		unmuteAudio();
		finished = true;
	
		chatListener.onCancelAudioRecording();
		stopAudioRecording(true);
		if (outputPath != null) {
			new File(outputPath).delete();
		}
		outputPath = null;

	}

	/**
	 * outputPath is null after a cancel, so a cancelled recording is never delivered.
	 */
	public void finishRecording() {
		
		if (null != outputPath){
			this.chatListener.onAudioRecordingFinished(outputPath);
		}
		finished = true;
		outputPath = null;
		
	}

	@Override
	public void initAudioRecording() {
		
	}

	public int getMaxDuration() {
		return maxDurationMs;
	}

	public void setChatListener(ChatAudioRecordingListener listener) {
		this.chatListener = listener;
	}

	public void setAudioListener(AudioRecordingListener listener) {
		this.audioListener = listener;
	}
	
	/**
	 * A second touch while recording is ignored. The recorder starts on a background thread
	 * spawned by prepareOutputFile; muting comes before it.
	 */
	public void startAudioRecording() {
		synchronized (this) {
			if (recording){ //handling dual touch
				return;
			}
			starting = true;			
		}
		// A deferred release from the previous recording is run now, because it would otherwise
		// release the newly created recorder when it fired later.
		cancelPending = false;
		Runnable release = pendingRelease;
		if (release != null) {
			releaseHandler.removeCallbacks(release);
			release.run();
		}
		notifyRecordingStart();
		muteAudio();
		prepareOutputFile();
	
	}

	/**
	 * Returns true only when release is deferred or an immediate stop succeeded. A second stop
	 * finds recording false and only sets cancelPending.
	 */
	public boolean stopAudioRecording(boolean finishNow) {
		synchronized (this) {
			starting = false;
			DebugLogger.debug("chatmediasoundview", "stopAudioRec() " + recording);
			if (!recording) {// handling double events
				cancelPending = true;
				return false;
			}
			recording = false;
		}
		// For example, a stop 600 ms after start gives 600 < 1000, so the recorder is released at
		// once and false is returned.
		boolean tooQuick = ((System.currentTimeMillis() - startTime) < minDurationMs);
		if (mediaRecorder == null) {
			DebugLogger.debug("chatmediasoundview", "could not finish proper stopping, media recorder null");
			return false;
		}

		if (tooQuick) {
			stopRecordingSync();
			return false;
		}

		if (finishNow){
			return stopRecordingSync();
		}

		// new Handler() uses the calling thread's Looper, so a deferred stop must be requested
		// from a thread that has one.
		Handler handler = new Handler();
		releaseHandler = handler;
		pendingRelease = new Runnable() {

			@Override
			public void run() {
				pendingRelease = null;
				stopRecordingSync();
			}
		};
		handler.postDelayed(pendingRelease, 250);
		return true;
	}

	@Override
	public void setMaxTimeDurationSeconds(int seconds) {
		// For example, 30 gives 30000 ms; it only affects recorders configured after this call.
		maxDurationMs = seconds * 1000;
		
	}
}
