package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Single;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

/**
 * SnsImageLoader's calls built on its other calls: a picture as a Single (from the blocking load),
 * and a picture shown in a view with a callback once it is there (from the asynchronous bitmap
 * load).
 */
public final class RxSingleBridge {

    private RxSingleBridge() {
    }

    public static Single<Bitmap> getImageSingle(SnsImageLoader loader, String url) {
        return Single.fromCallable(() -> loader.getImageBlocking(url));
    }

    public static Single<Bitmap> getImageSingleWithOptions(SnsImageLoader loader, String url, SnsImageLoader.Options options) {
        return Single.fromCallable(() -> loader.getImageBlocking(url, options));
    }

    /** Shows the picture in the view and runs onSuccess once it is shown; a failed load runs nothing. */
    public static void loadImageWithCallback(SnsImageLoader loader, String url, ImageView view,
                                             SnsImageLoader.Options options, Runnable onSuccess) {
        loader.getBitmapAsync(url, new SnsOnBitmapLoadedCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onLoadFailed() {
                SnsOnBitmapLoadedCallbackDefaults.onLoadFailed(this);
            }
        });
    }
}
