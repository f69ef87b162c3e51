package com.meetme.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import unnamed.GifCallback;
import unnamed.GifLoader;

/**
 * An image view that plays an animated GIF from a url. The bytes are fetched by {@link GifLoader}
 * (which refuses GIFs over its size limit) and decoded and animated by Glide.
 * <p>
 * Before the GIF is loaded the view can be sized from an aspect ratio (height / width); with
 * {@link #setResizeOnLoad(boolean)} it takes the GIF's own aspect ratio once loaded. The dominant
 * dimension ({@link #DOMINANT_WIDTH} or {@link #DOMINANT_HEIGHT}) is the one taken from the
 * layout, bounded by the max width and height; the other follows the ratio.
 */
public class GifView extends AppCompatImageView {

    public static final int DOMINANT_WIDTH = 0;

    public static final int DOMINANT_HEIGHT = 1;

    /**
     * Told when a load ends: with a null error on success.
     */
    public interface LoadListener {
        void onLoadFinished(@Nullable Throwable error, @NonNull GifView view);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private String mCurrentUri;

    @Nullable
    private GifCallback mPendingCallback;

    private int mDominantDimension = DOMINANT_WIDTH;

    private boolean mResizeOnLoad;

    private float mAspectRatio;

    private int mMaxWidthPx = Integer.MAX_VALUE;

    private int mMaxHeightPx = Integer.MAX_VALUE;

    public GifView(@NonNull Context context) {
        super(context);
    }

    public GifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The url of the GIF being shown or loaded, or null.
     */
    @Nullable
    public String getCurrentUri() {
        return mCurrentUri;
    }

    public void setDominantDimension(int dominantDimension) {
        mDominantDimension = dominantDimension;
        requestLayout();
    }

    public void setResizeOnLoad(boolean resizeOnLoad) {
        mResizeOnLoad = resizeOnLoad;
    }

    /**
     * The ratio height / width to size the view with; 0 for none.
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        mMaxWidthPx = maxWidth;
        requestLayout();
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        mMaxHeightPx = maxHeight;
        requestLayout();
    }

    /**
     * Loads and plays the GIF at the url, replacing the current one.
     */
    public void load(@NonNull String uri) {
        load(uri, null);
    }

    /**
     * Loads and plays the GIF at the url, replacing the current one; the listener is told when
     * the load ends.
     */
    public void load(@NonNull String uri, @Nullable LoadListener listener) {
        stop();
        mCurrentUri = uri;
        GifCallback callback = new GifCallback() {
            @Override
            public void onLoaded(byte[] data, String url) {
                mMainHandler.post(() -> {
                    if (mPendingCallback != this) {
                        return;
                    }
                    mPendingCallback = null;
                    show(data);
                    if (listener != null) {
                        listener.onLoadFinished(null, GifView.this);
                    }
                });
            }

            @Override
            public void onLoadFailed(Throwable error) {
                mMainHandler.post(() -> {
                    if (mPendingCallback != this) {
                        return;
                    }
                    mPendingCallback = null;
                    if (listener != null) {
                        listener.onLoadFinished(error, GifView.this);
                    }
                });
            }
        };
        mPendingCallback = callback;
        GifLoader.getInstance().load(uri, callback);
    }

    private void show(byte[] data) {
        Glide.with(this).asGif().load(data).into(this);
    }

    /**
     * Stops the animation and any pending load.
     */
    public void stop() {
        if (mPendingCallback != null && mCurrentUri != null) {
            GifLoader.getInstance().removeCallback(mCurrentUri, mPendingCallback);
        }
        mPendingCallback = null;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = mAspectRatio;
        Drawable drawable = getDrawable();
        if (mResizeOnLoad && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width;
        int height;
        if (mDominantDimension == DOMINANT_HEIGHT) {
            height = Math.min(available(heightMeasureSpec), mMaxHeightPx);
            width = Math.round(height / ratio);
            if (width > mMaxWidthPx) {
                width = mMaxWidthPx;
                height = Math.round(width * ratio);
            }
        } else {
            width = Math.min(available(widthMeasureSpec), mMaxWidthPx);
            height = Math.round(width * ratio);
            if (height > mMaxHeightPx) {
                height = mMaxHeightPx;
                width = Math.round(height / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int available(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : size;
    }
}
