/*
 * Records the device screen to an MP4 in the public DCIM folder using a MediaProjection, a virtual
 * display and a MediaRecorder. init must run first to capture screen size, density and the
 * projection service. startScreenCapture walks a chain: missing runtime permissions are requested,
 * then the user is asked for projection consent, and the activity must forward
 * onRequestPermissionsResult and onActivityResult here, each of which calls start again. Once
 * consent is stored, start prepares the recorder, mirrors the screen onto its surface and begins
 * recording; a stop or any error tears all three down and reports through the Callback.
 */
package io.wondrous.sns.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.meetme.util.android.PermissionUtils;

import java.io.IOException;

public class ScreenCaptureHelper {

    public static final String MIME_TYPE_VIDEO = "video/*";

    private static final String TAG = "ScreenCaptureHelper";

    private static final int REQUEST_PERMISSION = 10;
    private static final int REQUEST_MEDIA_PROJECTION = 1001;

    private static final String[] PERMISSIONS = {
        PermissionUtils.READ_MEDIA_IMAGES,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    };

    private static final String VIRTUAL_DISPLAY_NAME = "LiveScreenCapture";

    /**
     * Outcomes of a start or stop; onCancelRecording means permissions or projection consent were
     * declined, and onRecordingError comes after everything has been torn down.
     */
    public interface Callback {
        void onStartRecording();

        void onStopRecording(String filePath);

        void onRecordingError();

        void onCancelRecording();
    }

    private MediaProjectionManager mMediaProjectionManager;

    @Nullable
    private MediaProjection mMediaProjection;

    @Nullable
    private MediaRecorder mMediaRecorder;

    @Nullable
    private VirtualDisplay mVirtualDisplay;

    private int mScreenDensity;

    private int mWidth;

    private int mHeight;

    private String mLastFileName;

    /**
     * Consent result from the projection dialog, held until the next start consumes it; a code of
     * 0 (RESULT_CANCELED) means none is stored, while RESULT_OK is -1.
     */
    private Intent mResultData;

    private int mResultCode;

    @Nullable
    private Callback mCallback;

    /**
     * Sources must be set before setProfile, and the output file before prepare, per
     * MediaRecorder's required call order. On a prepare failure notifyError releases and nulls the
     * recorder, which is how startScreenCapture detects it.
     */
    private void initRecorder() {
        try {
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            // Starts from the device's high-quality profile but replaces its frame size with the
            // screen size read in init.
            CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            camcorderProfile.videoFrameHeight = mHeight;
            camcorderProfile.videoFrameWidth = mWidth;

            mMediaRecorder.setProfile(camcorderProfile);
            // Named by the current epoch milliseconds, so each recording gets a new file; this
            // path is later passed to onStopRecording.
            mLastFileName =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            + "/"
                            + System.currentTimeMillis()
                            + ".mp4";
            mMediaRecorder.setOutputFile(mLastFileName);
            mMediaRecorder.prepare();
        } catch (IOException e) {
            notifyError();
        }
    }

    private void notifyError() {
        stopMediaRecorder();
        stopVirtualDisplay();
        stopMediaProjector();
        if (mCallback != null) {
            mCallback.onRecordingError();
        }
    }

    private void stopMediaProjector() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        mMediaProjection = null;
    }

    /**
     * Exceptions from stop are absorbed; release and nulling run in every case so the next
     * initRecorder builds a fresh recorder.
     */
    private void stopMediaRecorder() {
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
            // nothing to stop
        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
    }

    private void stopVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        mVirtualDisplay = null;
    }

    public void init(Activity activity, Callback callback) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        mMediaProjectionManager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        mCallback = callback;
    }

    /**
     * Recording counts as active only while both the projection and the virtual display exist; the
     * recorder is not checked.
     */
    public boolean isRecording() {
        return mVirtualDisplay != null && mMediaProjection != null;
    }

    /**
     * Returns true only for this helper's request code. An accepted result is stored and used
     * once by the next start.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case REQUEST_MEDIA_PROJECTION: {
                if (resultCode == Activity.RESULT_OK) {
                    mResultCode = resultCode;
                    mResultData = result;
                    startScreenCapture(activity);
                } else {
                    if (mCallback != null) {
                        mCallback.onCancelRecording();
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean onRequestPermissionsResult(
            Activity activity,
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Resumes the start when verifyPermissions accepts the grant results; otherwise
                // reports a cancel.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // have all permission
                    startScreenCapture(activity);
                } else {
                    if (mCallback != null) {
                        mCallback.onCancelRecording();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public void startScreenCapture(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!PermissionUtils.hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION);
            return;
        }

        // With stored consent, record now; without it, ask the user and let onActivityResult call
        // back in.
        if (mResultCode != 0 && mResultData != null) {
            initRecorder();
            if (mMediaRecorder == null) {
                return;
            }
            mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
            // Consent is single use: clearing it means the next start after a stop shows the
            // dialog again.
            mResultCode = 0;
            mResultData = null;
            // AUTO_MIRROR copies the default display's content onto the recorder's input surface
            // at the size and density taken in init.
            mVirtualDisplay =
                    mMediaProjection.createVirtualDisplay(
                            VIRTUAL_DISPLAY_NAME,
                            mWidth,
                            mHeight,
                            mScreenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mMediaRecorder.getSurface(),
                            null,
                            null);

            try {
                mMediaRecorder.start();
                if (mCallback != null) {
                    mCallback.onStartRecording();
                }
            } catch (IllegalStateException e) {
                notifyError();
            }
        } else {
            Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            activity.startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
        }
    }

    /**
     * Does nothing unless isRecording; otherwise releases recorder, projection and display, then
     * hands the callback the file path from the last initRecorder.
     */
    public void stopScreenCapture() {
        if (!isRecording()) {
            return;
        }
        stopMediaRecorder();
        stopMediaProjector();
        stopVirtualDisplay();

        if (mCallback != null) {
            mCallback.onStopRecording(mLastFileName);
        }
    }

    public void toggleScreenCapture(Activity activity) {
        if (isRecording()) {
            stopScreenCapture();
        } else {
            startScreenCapture(activity);
        }
    }
}
