package unnamed;

import android.view.View;

/**
 * View helpers: showing or hiding a view, whether it is shown, and its stacking order.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** VISIBLE, or GONE. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** True when the view and all its ancestors are visible and it is attached to a window. */
    public static boolean isVisible(View view) {
        return view.isShown() && view.getWindowToken() != null;
    }

    /** The view's place in the stacking order (its z). */
    public static float getOrder(View view) {
        return view.getZ();
    }
}
