/*
 * Records microphone audio to an MPEG-4/AAC file on external storage, coordinating the caller's
 * thread with two worker threads through shared flags guarded by this object's lock.
 * startRecording sets startPending, mutes music, checks storage and calls launchRecording, which
 * starts a thread running startRecordingAsync; that method configures and starts the MediaRecorder
 * only if startPending is still set, then starts a polling thread that reports amplitude and
 * elapsed seconds until stopped is set. stopRecording clears startPending, or sets stopPending if
 * no recording has begun so a later launch gives up. cancelRecording and stopAndDiscard delete the
 * file, while sendRecording passes its path to the action listener.
 */
package com.belranix.android.chatmedia.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AudioRecording;
import unnamed.BelranixLog2;

public class AudioRecorder implements AudioRecording {
    private static final String TAG = "chatmediasoundview";
    private final Context      context;
    private MediaRecorder       mediaRecorder;
    private long                startTime;
    private long                duration;
    private String              outputPath;
    private boolean             recording;
    private java.lang.Thread     recordingThread;
    /**
     * Loop condition of the polling thread: cleared before each launch and set by cancel, send,
     * discard and the max-duration callback, each of which ends the loop.
     */
    private boolean             stopped;
    private RecordingProgressListener progressListener;
    private RecordingActionListener   actionListener;
    /**
     * Limit in milliseconds handed to MediaRecorder.setMaxDuration; when it is hit the info
     * listener stops the recording and notifies the progress listener.
     */
    private int                 maxDuration = 60 * 1000;
    private AudioManager        audioManager;
    private boolean             discarded = false;
    /**
     * Set by startRecording and cleared either by startRecordingAsync as it begins recording or by
     * stopRecording; if stopRecording clears it first, the async start returns without starting.
     */
    private boolean             startPending = false;
    /**
     * Set when stopRecording arrives before launchRecording has set recording, so that
     * launchRecording cancels instead of starting; startRecording clears it so an earlier stop
     * cannot abort a new start.
     */
    private boolean             stopPending = false;
    /**
     * Set while a stop is deferred to the Handler and cleared after a stop succeeds.
     */
    private boolean             stopDelayed = false;
    /**
     * Stops sooner than this after startTime report failure: a stop at 600 ms still stops the
     * recorder but stopRecording returns false.
     */
    private int                 minDuration = 1000;

    public interface RecordingProgressListener {
        void onMaxDurationReached();
        void onAmplitudeChanged(int amplitude);
        void onElapsedSecondsChanged(int sec);
    }

    public interface RecordingActionListener {
        void onRecordingDiscarded();
        void onRecordingSaved(String filename);
        void onRecordingPrepare();
    }

    private void checkStorage() {
        // The action listener is called with no null check, so it must be set before
        // startRecording.
        actionListener.onRecordingPrepare();
        String state = Environment.getExternalStorageState();

        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            cancelRecording(true);
        }
    }

    public AudioRecorder(Context context) {
        this.context     = context;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setActionListener(RecordingActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setProgressListener(RecordingProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Mutes the music stream while recording.
     */
    private void muteAudio() {

        // The manager is fetched lazily and cleared again by unmuteAudio, so each mute gets a
        // fresh instance.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    private void unmuteAudio() {
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            // Clearing the reference makes further unmute calls do nothing until muteAudio runs
            // again.
            audioManager = null;
        }
    }

    private void launchRecording() {

        // The recording flag is checked and set under the lock so that a second launch returns. A
        // stop that came earlier (stopPending) leads to a cancel while recording is true, so the
        // discard notification still fires, and then both flags are reset.
        synchronized (this) {
            if (recording) {
                return;
            }

            recording = true;

            if (stopPending) {
                cancelRecording(true);
                stopPending = false;
                recording = false;
                return;
            }
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "Belranix");

        // The .nomedia marker is only created when the folder is newly made; if creating it fails,
        // the trace is printed and recording goes on.
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                cancelRecording(true);
                return;
            } else {
                File nomedia = new File(folder, ".nomedia");
                if (!nomedia.exists()) {
                    try {
                        nomedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Names have one-second resolution, so two starts within the same second produce the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String path = folder.getPath() + File.separator + "talk_" + timeStamp + ".m4a";
        // Recorder setup runs off the calling thread. stopped is reset before the thread starts so
        // that the new polling loop can run.
        java.lang.Thread launchThread = new java.lang.Thread(new Runnable() {
            public void run() {
                startRecordingAsync(path);
            }
        });

        stopped = false;
        launchThread.start();
    }

    private void startRecordingAsync(String path) {
        BelranixLog2.logVerbose(TAG, "startAudioRecordingAsync");
        Exception error = null;

        // stopRecording may already have cleared the flag before this thread ran.
        if (!recording) {
            return;
        }

        try {
            if(mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
            } else {
                mediaRecorder.reset();
            }

            // Setup runs under the lock so that stopRecording cannot interleave. Returning here
            // with no error means the finally block does nothing and the recorder is left reset
            // but unconfigured.
            synchronized (this) {
                if (!startPending) {
                    return;
                }
                startPending = false;

                BelranixLog2.logVerbose(TAG, "now the recording starts...");
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setMaxDuration(maxDuration);
                mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    public void onInfo(MediaRecorder mediaRecorder, int i, int i2) {
                        if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            // The synchronous stop finishes the file. stopped ends the polling
                            // loop, and the listener is then told the limit was hit.
                            stopRecording(true);
                            discarded = true;
                            stopped = true;
                            progressListener.onMaxDurationReached();
                        }
                    }
                });

                // The recorder is set to mono 8 kHz audio encoded at 24 kbit/s.
                mediaRecorder.setAudioSamplingRate(8000);
                mediaRecorder.setAudioEncodingBitRate(24000);
                mediaRecorder.setAudioChannels(1);
                mediaRecorder.setOutputFile(path);
                mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    public void onError(MediaRecorder mediaRecorder, int i, int i2) {
                        BelranixLog2.logVerbose(TAG, "error: " + i + " " + i2);
                        // Any recorder error cancels, which stops the recorder and deletes the
                        // partial file.
                        cancelRecording(true);
                    }
                });

                // startTime and outputPath are only set after start returns. If prepare or start
                // throws, the finally block cancels the recording.
                mediaRecorder.prepare();
                mediaRecorder.start();
                startTime   = System.currentTimeMillis();
                outputPath  = path;
            }

            // The polling thread reports the peak amplitude about every 133 ms, because joining
            // its own thread just waits out the timeout. It reports whole seconds only when the
            // value changes, and reports 0 when the loop ends.
            recordingThread = new java.lang.Thread() {
                int elapsedSeconds;
                long startMillis;

                @Override
                public void run() {
                    super.run();
                    startMillis = System.currentTimeMillis();
                    elapsedSeconds = 0;
                    progressListener.onElapsedSecondsChanged(elapsedSeconds);

                    int lastSeconds = 0;

                    while (!stopped) {
                        BelranixLog2.logVerbose(TAG, "thread;");
                        // Holding the lock keeps stopRecordingSync from releasing the recorder
                        // mid-read. A null recorder means a stop has already run, so the loop
                        // ends.
                        synchronized (AudioRecorder.this) {
                            if (mediaRecorder == null) {
                                stopped = true;
                                break;
                            }

                            progressListener.onAmplitudeChanged(mediaRecorder.getMaxAmplitude());
                        }

                        try {
                            java.lang.Thread.currentThread().join(133);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The cast applies to the millisecond difference before dividing, so 2500
                        // ms gives 2.
                        elapsedSeconds = (int) (System.currentTimeMillis() - startMillis) / 1000;

                        if (elapsedSeconds != lastSeconds) {
                            progressListener.onElapsedSecondsChanged(elapsedSeconds);
                            lastSeconds = elapsedSeconds;
                        }
                    }

                    progressListener.onElapsedSecondsChanged(0);
                }
            };
            recordingThread.start();

        } catch (IllegalStateException e) {
            error = e;
        } catch (IOException e) {
            error = e;
        } finally {
            if (error != null) {
                BelranixLog2.logVerbose(TAG, "error2: " + error.getMessage());
                error.printStackTrace();
                cancelRecording(true);
            }
        }
    }

    /**
     * The recorder is muted no longer, and stop is followed by release in a finally block so the
     * recorder is always released and nulled. Returns true only if stop succeeded; a
     * RuntimeException from stop, or a null recorder, yields false.
     */
    private boolean stopRecordingSync() {
        boolean result = false;
        unmuteAudio();

        BelranixLog2.logVerbose(TAG, "stopAudioRecordingSync()");
        try {
            duration = System.currentTimeMillis() - startTime;
            synchronized(this) {
                try {
                    mediaRecorder.stop();
                } finally {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
            stopDelayed = false;
            result = true;
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing unless a recording is flagged. Listeners hear of the discard before the stop,
     * and then the file is deleted. Because stopRecording clears the flag, a second call returns
     * at once.
     */
    public void cancelRecording(boolean stopMedia) {
        if (!recording) {
            return;
        }

        unmuteAudio();

        stopped = true;
        discarded = false;
        actionListener.onRecordingDiscarded();
        stopRecording(true);

        if (outputPath != null) {
            (new File(outputPath)).delete();
        }

        outputPath = null;
    }

    /**
     * Only hands the path on and resets state; the recorder must already be stopped, as
     * scheduleStop does first.
     */
    public void sendRecording() {
        if (outputPath != null) {
            actionListener.onRecordingSaved(outputPath);
        }

        stopped = true;
        discarded = false;
        outputPath = null;
    }

    /**
     * Same discard steps as cancelRecording, but isCancelMode forces them even after stopRecording
     * has cleared the recording flag.
     */
    public void stopAndDiscard(boolean success, boolean isCancelMode) {
        if (isCancelMode || recording) {
            unmuteAudio();

            stopped = true;
            discarded = false;
            actionListener.onRecordingDiscarded();
            stopRecording(true);

            if (outputPath != null) {
                (new File(outputPath)).delete();
            }

            outputPath = null;
        }
    }

    /**
     * Ignored while a recording is flagged. The steps run in order: mute, notify and check
     * storage, then launch.
     */
    public void startRecording() {

        synchronized (this) {
            if (recording) {
                return;
            }
            startPending = true;
        }

        stopPending = false;
        muteAudio();
        checkStorage();
        launchRecording();
    }

    /**
     * Returns false if nothing had started (and marks stopPending), if the recording is shorter
     * than minDuration, or if a synchronous stop fails. A deferred stop returns true before it
     * runs 250 ms later and needs a Looper on the calling thread for the Handler.
     */
    public boolean stopRecording(final boolean sync) {
        boolean result = true;

        synchronized (this) {
            startPending = false;
            BelranixLog2.logVerbose(TAG, "stopAudioRec() " + recording);

            if (!recording) {
                stopPending = true;
                return false;
            }

            recording = false;
        }

        boolean tooShortSave = ((System.currentTimeMillis() - startTime) < minDuration);

        // The recorder can still be null if this stop comes before the async start has created it.
        if (mediaRecorder == null) {
            BelranixLog2.logVerbose(TAG, "could not finish proper stopping, media recorder null");
            return false;
        }

        if (tooShortSave) {
            stopRecordingSync();
            result = false;
        } else if (sync) {
            result = stopRecordingSync();
        } else {
            stopDelayed = true;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecordingSync();
                }
            },250);
        }
        return result;
    }
}
