package unnamed;

import android.graphics.Bitmap;

/**
 * Implementations return a bitmap for the request they are given.
 */
public interface BitmapFetcher {

    Bitmap fetchBitmap(BitmapRequest request);
}
