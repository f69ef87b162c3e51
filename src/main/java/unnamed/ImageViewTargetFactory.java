/*
 * Chooses an ImageTarget wrapper for an ImageView from the requested resource class. Only Bitmap
 * itself gives a bitmap target, any Drawable subtype gives a drawable target, and any other class
 * throws IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {

  public ImageTarget buildTarget(ImageView view, Class clazz) {
    if (Bitmap.class.equals(clazz)) {
      return new BitmapImageTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return new DrawableImageViewTarget(view);
    } else {
      throw new IllegalArgumentException(
          "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
