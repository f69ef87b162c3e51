/*
 * Bitmap-load callback that forwards a loaded bitmap to the static
 * ConversationInputFragment.onImageLoaded and passes a failed load, together with itself, to
 * LoadFailures.handle.
 */
package io.wondrous.sns.conversation;

import android.graphics.Bitmap;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import unnamed.LoadFailures;

public final class ConversationBitmapLoadedCallback implements SnsOnBitmapLoadedCallback {
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ConversationInputFragment.onImageLoaded(bitmap);
    }

    @Override
    public void onLoadFailed() {
        LoadFailures.handle(this);
    }
}
