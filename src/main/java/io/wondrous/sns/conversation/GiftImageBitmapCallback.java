/*
 * Bitmap-load callback that publishes a loaded bitmap into the MutableLiveData it was built with.
 * A failed load is passed, together with this callback, to LoadFailures.handle.
 */
package io.wondrous.sns.conversation;

import android.graphics.Bitmap;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import unnamed.LoadFailures;
import androidx.lifecycle.MutableLiveData;

public final class GiftImageBitmapCallback implements SnsOnBitmapLoadedCallback {
    public final MutableLiveData viewModel;

    public GiftImageBitmapCallback(MutableLiveData viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // setValue is the main-thread LiveData setter, so the bitmap must be delivered on the main
        // thread.
        viewModel.setValue(bitmap);
    }

    @Override
    public void onLoadFailed() {
        LoadFailures.handle(this);
    }
}
