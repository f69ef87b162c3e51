package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Decodes bitmaps for the app's own images. A decode that runs out of memory yields null instead
 * of failing the caller.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    @Nullable
    public static Bitmap decodeResource(Resources resources, @DrawableRes int resId) {
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            BelranixLog2.logError("BitmapLoader", "out of memory decoding resource " + resId, e);
            return null;
        }
    }
}
