/*
 * Captures the current frame of a GLSurfaceView as JPEG bytes and hands them to a callback.
 * getScreenShot reads raw pixels on the GL thread with glReadPixels, then starts this task with
 * that array. doInBackground flips the rows, builds a bitmap, scales it and compresses it,
 * returning either the bytes or the exception as a plain Object. onPostExecute sorts that result
 * into at most one callback call: captured for non-empty bytes, error for everything else.
 */
package io.wondrous.sns.videocalling.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.nio.IntBuffer;

import unnamed.IoUtils;

@Deprecated
public class ReportScreenshotTask extends AsyncTask<int[], Void, Object> {

    /**
     * Output is stretched to this fixed size whatever the aspect ratio of the source.
     */
    private static final int SCALED_WIDTH = 360;
    private static final int SCALED_HEIGHT = 640;

    private final int mWidth;
    private final int mHeight;
    /**
     * Cleared after the result is delivered, so the finished task no longer holds the callback.
     */
    @Nullable
    private ScreenShotCallback mCallback;

    private ReportScreenshotTask(int width, int height, @Nullable ScreenShotCallback callback) {
        mWidth = width;
        mHeight = height;
        mCallback = callback;
    }

    @Deprecated
    @UiThread
    public static void getScreenShot(View view, int width, int height, ScreenShotCallback callback) {
        // Any other view gets an immediate error on the calling thread, and no task is started.
        if (view instanceof GLSurfaceView) {
            GLSurfaceView glView = (GLSurfaceView) view;
            // glReadPixels needs the GL context, which is current on the renderer thread of the
            // view, so the read is queued onto that thread.
            glView.queueEvent(() -> {
                // One int holds the four RGBA bytes of a pixel; width and height must match the
                // area read, e.g. 720x1280 needs 921,600 ints.
                int[] pixelArray = IntBuffer.allocate(width * height).array();
                IntBuffer ib = IntBuffer.wrap(pixelArray);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
                new ReportScreenshotTask(width, height, callback).execute(pixelArray);
            });
        } else {
            callback.onScreenShotError(new ClassCastException("Cannot take screenshot, view is " + view));
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        if (mCallback != null) {
            if (object instanceof Exception) {
                Exception exception = (Exception) object;
                mCallback.onScreenShotError(exception);
            } else if (object instanceof byte[]) {
                byte[] videoBytes = (byte[]) object;
                // An empty byte array counts as a failure and is reported as an error rather than
                // delivered.
                if (videoBytes.length > 0) {
                    mCallback.onScreenShotCaptured(videoBytes);
                } else {
                    mCallback.onScreenShotError(new FileNotFoundException("Invalid file"));
                }
            } else {
                mCallback.onScreenShotError(new IllegalArgumentException("Object was not an expected type: " + object));
            }
        }
        mCallback = null;
    }

    @Override
    protected Object doInBackground(int[]... pixelArrays) {
        // Bad input is returned as an exception instead of thrown, since onPostExecute routes any
        // Exception to onScreenShotError.
        if (pixelArrays != null && pixelArrays.length > 0) {
            if (mWidth > 0 && mHeight > 0) {
                ByteArrayOutputStream bos = null;
                try {
                    // GL returns rows bottom to top, so source row y is written to row height-1-y;
                    // with a height of 640, row 0 lands at row 639, turning the image upright.
                    int pixelsBuffer[] = new int[mWidth * mHeight];

                    // Mirror it
                    for (int y = 0; y < mHeight; ++y)
                        for (int x = 0; x < mWidth; ++x)
                            pixelsBuffer[(mHeight - y - 1) * mWidth + x] = pixelArrays[0][y * mWidth + x];

                    Bitmap rawBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                    rawBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelsBuffer));

                    // Filtering is off, so pixels are picked rather than blended.
                    Bitmap downScaledBitmap = Bitmap.createScaledBitmap(rawBitmap, SCALED_WIDTH, SCALED_HEIGHT, false);

                    bos = new ByteArrayOutputStream();
                    downScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] videoBytes = bos.toByteArray();

                    // createScaledBitmap returns the source itself when the size already matches,
                    // so this check keeps one bitmap from being recycled twice.
                    if (rawBitmap != downScaledBitmap) {
                        downScaledBitmap.recycle();
                    }
                    rawBitmap.recycle();

                    return videoBytes;
                } catch (Exception e) {
                    // Failures become the result instead of escaping the background thread.
                    return e;
                } finally {
                    IoUtils.closeQuietly(bos);
                }
            }
            return new IllegalArgumentException("Invalid width and height, width: " + mWidth + ", height: " + mHeight);
        }
        return new IllegalArgumentException("Invalid pixel array");
    }

    public interface ScreenShotCallback {

        void onScreenShotCaptured(@NonNull byte[] videoBytes);

        void onScreenShotError(@NonNull Exception exception);
    }

}
