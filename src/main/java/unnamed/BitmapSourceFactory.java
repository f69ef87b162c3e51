/*
 * Non-instantiable static factory that wraps a Resources and Bitmap pair in a DefaultBitmapSource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class BitmapSourceFactory {

    public static BitmapSource create(final Resources res, final Bitmap bitmap) {
        return new DefaultBitmapSource(res, bitmap);
    }

    private BitmapSourceFactory() {
    }
}
