package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belranix.android.base.BelranixApp;

/**
 * Loads pictures by URL: into a view (through BitmapMemoryCache, faded in, circular when built
 * so), or as a bitmap (from the image cache, else downloaded; not on the main thread).
 */
public class GalleryFilter {

    private final boolean circular;

    GalleryFilter(boolean circular) {
        this.circular = circular;
    }

    public void load(ImageView view, String url) {
        BitmapMemoryCache.getInstance().load(new AvatarRequest(view, url).setCircular(circular).setFadeIn(true));
    }

    /** The picture, or null when it can't be loaded. */
    public Bitmap loadBitmap(String url) {
        if (StringUtils2.isNullOrEmpty(url)) {
            return null;
        }
        if (ImageCache.peekInstance() == null) {
            ImageCache.initialize(BelranixApp.getAppContext());
        }
        ImageCache cache = ImageCache.getInstance();
        Bitmap bitmap = cache.getBitmap(url, false);
        if (bitmap == null && cache.ensureCached(url, false)) {
            bitmap = cache.getBitmap(url, false);
        }
        return bitmap;
    }
}
