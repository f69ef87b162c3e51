package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface to allow color management for Views that handle compound drawables.
 */
public interface DrawableTintable {

    /**
     * Sets the ColorStateList used to tint all compound drawables.
     */
    public void setSupportCompoundDrawablesTintList(ColorStateList tintList);

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);

}
