package io.wondrous.sns;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

import java.io.IOException;

import io.reactivex.Single;

/**
 * Interface for loading images into views and retrieving bitmaps.
 *
 * Instance of {@link Options} can be passed to method loadImage to modify the bitmap rendering in a target view.
 */
public interface SnsImageLoader {

    /**
     * Stores the loading options for customizing presentation in the {@link ImageView}, including
     * scaling.
     */
    class Options {
        /**
         * 0 is never a valid resource id, so it means "no error or placeholder drawable".
         */
        public static final int NO_DRAWABLE_RES = 0;

        /**
         * DEFAULT center-crops. ROUNDED center-crops and rounds. NONE leaves every flag off and
         * sets no drawables.
         */
        public static final Options DEFAULT = with().centerCrop().build();
        public static final Options ROUNDED = with().centerCrop().rounded().build();
        public static final Options NONE = with().build();

        public final boolean centerCrop;
        public final boolean centerInside;
        public final boolean rounded;
        public final boolean noFade;
        public final @DrawableRes int errorDrawable;
        public final @DrawableRes int placeholderDrawable;

        public static Builder with() {
            return new Builder();
        }

        /**
         * Sets only the three scaling flags. Fade stays on, and there is no error or placeholder
         * drawable.
         */
        public Options(boolean centerCrop, boolean centerInside, boolean rounded) {
            this.centerCrop = centerCrop;
            this.centerInside = centerInside;
            this.rounded = rounded;
            noFade = false;
            errorDrawable = NO_DRAWABLE_RES;
            placeholderDrawable = NO_DRAWABLE_RES;
        }

        Options(Options.Builder builder) {
            centerCrop = builder.centerCrop;
            centerInside = builder.centerInside;
            rounded = builder.rounded;
            noFade = builder.noFade;
            errorDrawable = builder.errorDrawable;
            placeholderDrawable = builder.placeholderDrawable;
        }


        /**
         * Copies all six fields into a new builder, so a preset such as DEFAULT can be varied
         * without changing the preset itself.
         */
        public Builder buildUpon() {
            return new Builder(this);
        }

        /**
         * Flags start false and drawables start at 0. The builder only turns flags on, so to clear
         * one, start from with() rather than buildUpon().
         */
        public static class Builder {

            private boolean centerCrop;
            private boolean centerInside;
            private boolean rounded;
            private boolean noFade;
            private @DrawableRes int errorDrawable;
            private @DrawableRes int placeholderDrawable;

            Builder() {

            }

            Builder(Options options) {
                this.centerCrop = options.centerCrop;
                this.centerInside = options.centerInside;
                this.rounded = options.rounded;
                this.errorDrawable = options.errorDrawable;
                this.placeholderDrawable = options.placeholderDrawable;
                this.noFade = options.noFade;
            }

            public Builder centerCrop() {
                centerCrop = true;
                return this;
            }

            public Builder rounded() {
                rounded = true;
                return this;
            }

            public Builder error(@DrawableRes int drawable) {
                this.errorDrawable = drawable;
                return this;
            }

            public Builder noFade() {
                this.noFade = true;
                return this;
            }

            public Builder placeholder(@DrawableRes int placeholderDrawable) {
                this.placeholderDrawable = placeholderDrawable;
                return this;
            }

            public Builder centerInside() {
                centerInside = true;
                return this;
            }

            public Options build() {
                return new Options(this);
            }

        }
    }

    /**
     * Loads the image at {@code url} into the target {@code view}.
     *
     * @param url URL of an image.
     * @param view View that should get a bitmap as a result of processing.
     */
    @MainThread
    void loadImage(@Nullable String url, @NonNull ImageView view);

    /**
     * Loads the image at {@code url} into the target {@code view} according to the provided {@code options}.
     *
     * @param url URL of an image.
     * @param view View that should get a bitmap as a result of processing.
     * @param options Parameters of loaded bitmap.
     */
    @MainThread
    void loadImage(@Nullable String url, @NonNull ImageView view, @Nullable Options options);

    @MainThread
    void loadImage(@Nullable String url, @NonNull ImageView view, @Nullable Options options, @Nullable Runnable onSuccess);

    @MainThread
    void loadImage(@DrawableRes int id, @NonNull ImageView view);

    /**
     * Blocks the calling thread until the bitmap arrives or the load fails with IOException. It
     * must not be called on the main thread.
     */
    @WorkerThread
    Bitmap getImageBlocking(@NonNull String url) throws IOException;

    /**
     * Same as above, but the options shape the returned bitmap.
     */
    @WorkerThread
    Bitmap getImageBlocking(@NonNull String dispatchUrl, @Nullable Options options) throws IOException;

    /**
     * Retrieves the bitmap at {@code url} and passes it to {@code callback}.
     * @param url URL of an image.
     */
    @MainThread
    void getBitmapAsync(@NonNull String url, @NonNull SnsOnBitmapLoadedCallback callback);

    /**
     * Deprecated. Callers can pass Options.ROUNDED to loadImage instead.
     */
    @Deprecated
    @MainThread
    void loadRoundImage(@Nullable String url, @NonNull ImageView view);

    /**
     * Cancels the current image load into the target {@code view}.
     *
     * @param view View that should get a bitmap as a result of processing.
     */
    @MainThread
    void cancel(@NonNull ImageView view);

    Single<Bitmap> getImageSingle(@NonNull String dispatchUrl);

    Single<Bitmap> getImageSingle(@NonNull String dispatchUrl, @Nullable Options options);

    /**
     * Loads a video's profile avatar from {@code url} into the target {@code view}.
     */
    void loadVideoProfileAvatar(@Nullable String url, @NonNull ImageView view, @Nullable Options options);
}
