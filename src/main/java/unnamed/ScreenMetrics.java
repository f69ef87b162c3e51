package unnamed;

import android.content.res.Resources;

/**
 * The screen's measures: the height of the inset at its top (the status bar).
 */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    public static int getTopInset(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
