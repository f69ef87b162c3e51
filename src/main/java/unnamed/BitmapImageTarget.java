/*
 * Image target that shows a loaded Bitmap in its ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends ImageTarget {
    public BitmapImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void setResource(Object resource) {
        // The resource is cast without a check, so a value that is not a Bitmap throws
        // ClassCastException.
        setBitmap((Bitmap) resource);
    }

    protected void setBitmap(Bitmap bitmap) {
        ((ImageView) this.view).setImageBitmap(bitmap);
    }
}
