package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers: showing or hiding a view, whether it is shown, its stacking order, its background
 * and its place in the window, and clamping a value.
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

    public static void setViewBackground(View view, Drawable drawable) {
            view.setBackground(drawable);

    }

    /**
     * The order is max then min. For example, clamp(5, 3, 0) returns 3.
     */
    public static float clamp(float value, float max, float min) {
        return Math.min(Math.max(value, min), max);
    }

    public static float getLocationInWindowX(View view) {
        int[] loc = new int[] { (int) view.getX(), 0 };
        ((View)view.getParent()).getLocationInWindow(loc);
        return loc[0] + view.getX();
    }

    public static float getLocationInWindowY(View view) {
        int[] loc = new int[] { 0, (int) view.getY() };
        ((View)view.getParent()).getLocationInWindow(loc);
        return loc[1] + view.getY();
    }
}
