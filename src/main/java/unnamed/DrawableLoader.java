/*
 * Static helper that loads drawables through AppCompatResources instead of the platform resources.
 * It cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableLoader {

    /**
     * Private, so the class only serves its static method.
     */
    private DrawableLoader() {
    }

    /** The drawable {@code res}, vector drawables included. */
    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int res) {
        return AppCompatResources.getDrawable(context, res);
    }
}
