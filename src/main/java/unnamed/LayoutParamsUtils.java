/*
 * Computes the total horizontal margin of a view's layout params from its start and end margins,
 * so right-to-left layouts are handled.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;

public final class LayoutParamsUtils {

    private LayoutParamsUtils() {
    }

    /** The start margin plus the end margin. */
    public static int getHorizontalLayoutMargins(ViewGroup.MarginLayoutParams lp) {
        return MarginLayoutParamsCompat.getMarginStart(lp) + MarginLayoutParamsCompat.getMarginEnd(lp);
    }
}
