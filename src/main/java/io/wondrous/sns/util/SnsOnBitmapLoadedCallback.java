/*
 * Callback for a bitmap load; failure handling defaults to a shared helper unless overridden.
 */
package io.wondrous.sns.util;

import android.graphics.Bitmap;

public interface SnsOnBitmapLoadedCallback {
    void onBitmapLoaded(Bitmap bitmap);
    default void onLoadFailed() {
        unnamed.SnsOnBitmapLoadedCallbackDefaults.onLoadFailed(this);
    }
}
