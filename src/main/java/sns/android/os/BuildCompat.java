package sns.android.os;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public final class BuildCompat {

    private BuildCompat() {
    }

    /**
     * True on Android 13 (API 33, "T") and later.
     */
    public static boolean isAtLeastT33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
