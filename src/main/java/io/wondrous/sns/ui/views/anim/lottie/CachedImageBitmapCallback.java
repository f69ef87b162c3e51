/*
 * Receives the result of a bitmap load for one map entry. A successful load is passed with that
 * entry to the delegate's cacheBitmap, and a failure is handed to
 * SnsOnBitmapLoadedCallbackDefaults.onLoadFailed.
 */
package io.wondrous.sns.ui.views.anim.lottie;

import android.graphics.Bitmap;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.util.Map;

import unnamed.SnsOnBitmapLoadedCallbackDefaults;

public final class CachedImageBitmapCallback implements SnsOnBitmapLoadedCallback {
    public final SnsLottieAnimationView.CachedImageAssetDelegate delegate;
    public final Map.Entry entry;

    public CachedImageBitmapCallback(SnsLottieAnimationView.CachedImageAssetDelegate delegate, Map.Entry entry) {
        this.delegate = delegate;
        this.entry = entry;
    }

    @Override
    public void onLoadFailed() {
        SnsOnBitmapLoadedCallbackDefaults.onLoadFailed(this);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        this.delegate.cacheBitmap(this.entry, bitmap);
    }
}
