package unnamed;

import com.belranix.android.connector.Picture;

/**
 * Told of the picture chosen in a gallery: one of the user's pictures on the server, or a picture
 * on the device (its path).
 */
public interface GalleryListener {

    void onPictureSelected(Picture picture);

    void onImagePathPicked(String path);
}
