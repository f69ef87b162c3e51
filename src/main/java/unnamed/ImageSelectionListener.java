package unnamed;

import android.graphics.Bitmap;

/**
 * Told of a picture the user chose to send: a bitmap, or the path of a picture on the device.
 */
public interface ImageSelectionListener {

    void onBitmapPicked(Bitmap bitmap);

    void onImagePathPicked(String path);
}
