package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtils {

    private DimensUtils() {
    }

    /** {@code dp} density-independent pixels in pixels on this screen. */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
