/*
 * Shows a loaded Drawable in the wrapped ImageView: setResource hands the resource to setDrawable,
 * which subclasses can override to change how it is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
    public DrawableImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override // ImageViewTarget
    protected void setResource(Drawable resource) {
        setDrawable(resource);
    }

    protected void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
