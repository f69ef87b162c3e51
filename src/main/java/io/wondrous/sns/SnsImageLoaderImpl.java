/*
 * Gives a base image loader whose URL loading, bitmap fetching and cancel methods throw
 * UnsupportedOperationException, so a subclass must override any of them it expects to be called.
 * The methods with working bodies do one of three things: set a drawable resource straight on the
 * view, route avatar loads to the three-argument loadImage, or hand this loader to RxSingleBridge
 * for the Single and callback variants. The constructor keeps only the application context, which
 * subclasses read through getContext().
 */
package io.wondrous.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.io.IOException;

import io.reactivex.Single;
import unnamed.RxSingleBridge;

/**
 * Base {@link SnsImageLoader} whose loading methods are not implemented.
 */
public class SnsImageLoaderImpl implements SnsImageLoader {

    private Context mContext;

    public SnsImageLoaderImpl(Context context) {
        // Holding the application context rather than the given one keeps the loader from holding
        // an Activity alive past its lifetime.
        mContext = context.getApplicationContext();
    }

    @Override
    public void cancel(@NonNull ImageView view) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void getBitmapAsync(@NonNull String url, @NonNull SnsOnBitmapLoadedCallback callback) {
        throw new UnsupportedOperationException("Not implemented");
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public Bitmap getImageBlocking(@NonNull String url) throws IOException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadRoundImage(@Nullable String url, @NonNull ImageView view) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadImage(@Nullable String url, @NonNull ImageView view, @Nullable Options options) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadVideoProfileAvatar(@Nullable String url, @NonNull ImageView view,
                                       @Nullable Options options) {
        // A subclass that overrides the three-argument loadImage thereby also handles avatars;
        // without that override this path throws too.
        loadImage(url, view, options);
    }


    @Override
    public void loadImage(@Nullable String url, @NonNull ImageView view) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Bitmap getImageBlocking(@NonNull String dispatchUrl, @Nullable Options options) throws IOException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Single<Bitmap> getImageSingle(String dispatchUrl) {
        // Both Single variants hand this loader itself to RxSingleBridge together with the URL,
        // and the options where given.
        return RxSingleBridge.getImageSingle(this, dispatchUrl);
    }

    @Override
    public Single<Bitmap> getImageSingle(String dispatchUrl, SnsImageLoader.Options options) {
        return RxSingleBridge.getImageSingleWithOptions(this, dispatchUrl, options);
    }

    @Override
    public void loadImage(int id, @NonNull ImageView view) {
        // Works without a subclass: the resource is set directly on the view, with no URL handling
        // or options.
        view.setImageResource(id);
    }

    @Override
    public void loadImage(String url, ImageView view, SnsImageLoader.Options options, Runnable onSuccess) {
        // Also passes this loader itself to RxSingleBridge, together with the view, options and
        // success callback.
        RxSingleBridge.loadImageWithCallback(this, url, view, options, onSuccess);
    }
}
