package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;

/**
 * SnsImageLoader's calls built on its other calls: a picture as a Single (from the blocking load),
 * and a picture shown in a view with a callback once it is there (from the blocking load with its
 * options, run off the main thread).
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
        getImageSingleWithOptions(loader, url, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    view.setImageBitmap(bitmap);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }, error -> AppLog.logVerbose("snsbitmap", "bitmap load failed for " + url));
    }
}
