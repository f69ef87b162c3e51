package com.belranix.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ImageRequest;

/**
 * The app's image loader: loads a request's picture into its view (with the request's placeholder,
 * faded in when asked) through Glide's caches, and empties those caches when memory runs low.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    private final ExecutorService diskWorker = Executors.newSingleThreadExecutor();

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ImageLoader.init was not called");
        }
        return instance;
    }

    public void load(ImageRequest request) {
        ImageView view = request.getImageView();
        if (view == null) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(view).load(request.getUrl());
        Bitmap placeholder = request.getPlaceholder();
        if (placeholder != null) {
            builder = builder.placeholder(new BitmapDrawable(view.getResources(), placeholder));
        }
        if (!request.isAnimated()) {
            builder = builder.dontAnimate();
        }
        builder.into(view);
    }

    /** Empties the memory cache, and the disk cache too (on a worker thread). */
    public void clearAll() {
        clearMemoryCache(true, null);
        diskWorker.execute(() -> Glide.get(context).clearDiskCache());
    }

    /**
     * Empties the memory cache. With {@code trim} false only what exceeds the cache's share of the
     * memory goes; a non-null {@code level} is passed to the cache as the platform's trim level.
     */
    public void clearMemoryCache(boolean trim, Integer level) {
        if (trim || level == null) {
            Glide.get(context).clearMemory();
        } else {
            Glide.get(context).trimMemory(level);
        }
    }
}
