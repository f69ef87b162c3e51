/*
 * Implements the SNS image loader on top of SnsImageLoaderImpl, with URLs loaded through Glide as
 * bitmaps. The URL loadImage overloads funnel into the four-argument one, which applies options
 * through applyOptions and reports completion through a RequestListener. Only the
 * drawable-resource overload consults the isGlideEnabled setting; every URL load uses Glide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsImageLoaderImpl;
import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;
import bolts.Task;

/**
 * Image loader that runs URL loads through Glide as bitmaps. The async bitmap lookup only reads
 * BitmapMemoryCache and starts no download; the blocking one loads through Glide what it does not hold.
 */
public class GlideSnsImageLoader extends SnsImageLoaderImpl {
    public GlideSnsImageLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public void cancel(@Nullable ImageView target) {
    }

    @Override
    public Bitmap getImageBlocking(@NonNull String url) throws IOException {
        // With null options, a cached bitmap is returned as is and a miss is loaded with no
        // transformation.
        return getImageBlocking(url, null);
    }

    @Override
    public void getBitmapAsync(@NonNull String url, @NonNull SnsOnBitmapLoadedCallback callback){
        // The cache lookup runs through Task.callInBackground, and the callback receives
        // whatever the cache returned, including a miss.
        Task.callInBackground(() ->
                loadCachedBitmap(url))
                .continueWith((value) -> deliverBitmap(callback, value));
    }

    private static Bitmap loadCachedBitmap(String url) {
        return BitmapMemoryCache.getInstance().get(url);
    }

    /**
     * Passes the callback whatever the finished task's getResult returns; the continuation itself
     * always yields null.
     */
    private static Void deliverBitmap(SnsOnBitmapLoadedCallback cb, Task<Bitmap> bitmap) {
        cb.onBitmapLoaded(bitmap.getResult());
        return null;
    }

    @Override
    public void loadImage(@DrawableRes int resId, @NonNull ImageView imageView) {
        // The setting is read on every call; when it is off, the superclass loads the resource.
        if (AppSettings2.getInstance().isGlideEnabled()) {
            Glide.with(imageView).load(resId).into(imageView);
        }
        else {
            super.loadImage(resId, imageView);
        }
    }

    @Override
    public void loadRoundImage(String imageUrl, ImageView imageView) {
        // Passes a fixed Options instance and no completion callback; the meaning of its three
        // flags is set by the Options constructor.
        loadImage(imageUrl, imageView, new Options(false, true, true));
    }

    @Override
    public void loadImage(@NonNull String imageUrl, @NonNull ImageView imageView) {
        // No options means a plain bitmap request with no transformation, placeholder or error
        // drawable.
        loadImage(imageUrl, imageView, (Options) null);
    }

    @Override
    public Bitmap getImageBlocking(@NonNull String imageUrl, @Nullable Options options) throws IOException {
        // The memory cache's picture where it holds one (the options do not apply to it), else Glide's load of it.
        Bitmap cached = BitmapMemoryCache.getInstance().get(imageUrl);
        if (cached != null) {
            return cached;
        }
        RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap().load(imageUrl);
        try {
            // submit().get() blocks the calling thread until Glide finishes; interruption and load
            // failure both reach the caller as an IOException wrapping the cause.
            return (options != null ? applyOptions(request, options) : request).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void loadImage(@NonNull String imageUrl, @NonNull ImageView imageView, @Nullable Options options) {
        loadImage(imageUrl, imageView, options, null);
    }

    @Override
    public void loadImage(@NonNull String imageUrl, @NonNull ImageView imageView, @Nullable SnsImageLoader.Options options, @Nullable Runnable onComplete) {
        RequestBuilder<Bitmap> request = Glide.with(imageView)
                .asBitmap()
                .load(imageUrl);

        if (options != null) {
            request = applyOptions(request, options);
        }
        // Both callbacks return false, so Glide still puts the bitmap, or the error drawable, into
        // the view itself; onComplete, when given, runs once for either outcome.
        request.listener(new RequestListener<Bitmap>() {
                                         @Override
                                         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                             if (onComplete != null) {
                                                 onComplete.run();
                                             }
                                             return false;
                                         }

                                         @Override
                                         public boolean onLoadFailed(GlideException ex, Object model, Target<Bitmap> imageLoadTarget, boolean isFirstResource) {
                                             if (onComplete != null) {
                                                 onComplete.run();
                                             }
                                             return false;
                                         }
                                     }

        )
                .into(imageView);
    }

    /**
     * Every step reassigns baseRequest from the builder it returns, and a drawable id of 0 means
     * none is set. Example: rounded with both center flags off adds only circleCrop; with
     * centerCrop and rounded set, the chain is dontTransform, centerCrop, circleCrop.
     */
    private RequestBuilder<Bitmap> applyOptions(@NonNull RequestBuilder<Bitmap> baseRequest, @NonNull Options options) {
        // shared step for both center options, applied before the specific one
        if (options.centerCrop || options.centerInside) {
            baseRequest = baseRequest.dontTransform();
        }
        if (options.centerCrop) {
            baseRequest = baseRequest.centerCrop();
        }
        // When both center flags are set, centerInside is applied after centerCrop.
        if (options.centerInside) {
            baseRequest = baseRequest.centerInside();
        }
        if (options.rounded) {
            baseRequest = baseRequest.circleCrop();
        }
        if (options.errorDrawable != 0) {
            baseRequest = baseRequest.error(options.errorDrawable);
        }
        if (options.placeholderDrawable != 0) {
            baseRequest = baseRequest.placeholder(options.placeholderDrawable);
        }
        if (options.noFade) {
            baseRequest = baseRequest.dontAnimate();
        }
        return baseRequest;
    }
}
