package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Conversions from density-independent pixels to pixels, and the sizes of the screen and the
 * status bar. The screen sizes are those of the display the app runs on, in pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float toPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float convertToPixels(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    private static DisplayMetrics displayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int width() {
        return getScreenWidth();
    }

    public static int height() {
        return getScreenHeight();
    }

    /** The height of the system status bar, or 0 when the platform defines none. */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Resources resources) {
        return getStatusBarHeight(resources);
    }
}
