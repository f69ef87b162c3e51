/*
 * Converts dp to pixels and gives the screen size, all from the system resources' display metrics,
 * so callers need no context.
 */
package com.belranix.android.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and density conversions.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
