package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils2 {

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
