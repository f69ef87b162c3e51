package unnamed;

import android.graphics.Bitmap;

/**
 * Told when a picture of an AvatarRequest is loaded: the bitmap (null when it could not be
 * loaded), whether it came from the memory cache, and whether it is the request's last picture
 * (a request may show a thumbnail before its full picture).
 */
public interface ImageLoadListener {

    void onImageLoaded(AvatarRequest request, Bitmap bitmap, boolean fromCache, boolean isFinal);
}
