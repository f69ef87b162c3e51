package unnamed;

import android.graphics.Bitmap;

/**
 * The chat's quick camera tells its chat: the camera button was tapped, or a picture was taken.
 */
public interface QuickCameraListener {

    void onCameraClick();

    void onBitmapPicked(Bitmap bitmap);
}
