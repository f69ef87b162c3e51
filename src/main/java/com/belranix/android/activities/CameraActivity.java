/*
 * Drives the camera through two lifecycles at once. onResume opens the camera and onPause releases
 * it, while the surface callbacks keep track of the holder. The preview starts only when both the
 * camera and the holder exist, so whichever side arrives second starts it. The shutter captures a
 * single JPEG, writes it to the cache directory and finishes with that file. The static
 * clearPhotoCache deletes those cached files once they are older than a day.
 */
package com.belranix.android.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belranix.android.base.BelranixApp;
import com.flurv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.DebugLogger;

/**
 * The app's own camera, used instead of the system camera when the settings ask for it: a preview
 * with a shutter button. The picture is saved as a JPEG file and returned as the result's data
 * URI, the same result shape as the system camera's, so ImageTakingFeature handles both alike.
 * Without the camera (no permission, no device) the result is RESULT_CANCELED.
 */
public class CameraActivity extends BaseBelranixActivity implements SurfaceHolder.Callback {
    /**
     * Log tag for the error messages written through DebugLogger.
     */
    private static final String TAG = "skoutimagetaking";
    /**
     * Request code for the camera permission; onRequestPermissionsResult ignores results for any
     * other code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 7311;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Blocks a second capture while one is pending; onPictureTaken clears it.
     */
    private boolean takingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(this);
        shutter.setText(R.string.open_camera);
        shutter.setOnClickListener(v -> takePicture());
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        preview.getHolder().addCallback(this);

        // While permission is missing, openCamera (called from onResume) returns early, so the
        // grant callback below is what opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty result array, as from an interrupted request, counts as a denial and cancels
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause released the camera; the null check in openCamera
        // makes repeat calls harmless.
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        // Only the preview stops here; the camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void openCamera() {
        if (camera != null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera, and a failed open
            // leaves camera null, so both cases reach the check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            DebugLogger.error(TAG, "camera open failed: " + e);
        }
        if (camera == null) {
            Toast.makeText(this, R.string.error_opening_camera, Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        startPreview();
    }

    private void startPreview() {
        // Either piece may still be missing, because openCamera and the surface callbacks arrive
        // in any order.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            DebugLogger.error(TAG, "camera preview failed: " + e);
        }
    }

    /** The pictures taken earlier than a day ago are deleted from the cache. */
    public static void clearPhotoCache() {
        // Matches only names of the "camera_<millis>.jpg" form written by onPictureTaken.
        File[] files = BelranixApp.getAppContext().getCacheDir().listFiles((dir, name) -> name.startsWith("camera_") && name.endsWith(".jpg"));
        // 24*60*60*1000 = 86,400,000 ms; a file modified 25 hours ago is deleted, one from 23
        // hours ago is kept.
        long dayAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // listFiles returns null when the directory can't be read, which ends the loop at once.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].lastModified() < dayAgo) {
                files[i].delete();
            }
        }
    }

    private void takePicture() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // The JPEG callback is the third argument; no shutter or raw callback is registered.
        camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
    }

    private void onPictureTaken(byte[] jpeg) {
        takingPicture = false;
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            DebugLogger.error(TAG, "saving the picture failed: " + e);
            Toast.makeText(this, R.string.error_opening_camera, Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        // The file URI is passed as the result's data.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so the next openCamera opens the camera again instead of returning early.
            camera = null;
        }
    }
}
