/*
 * Each show method hands its arguments to one of two builders: makeToast for string resource ids,
 * and makeTextToast for character sequences. Each builder returns null for a null context, and
 * otherwise builds the toast, shows it at once and returns it. The overloads differ only in name
 * and in whether they pass the caller's duration or Toast.LENGTH_SHORT.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Shows toasts from a string resource or a text. The short duration is used unless one is given.
 * A screen that is already gone may pass a null context: nothing is shown then.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    @Nullable
    public static Toast makeToast(@Nullable Context context, @StringRes int messageRes, int duration) {
        if (context == null) {
            return null;
        }
        // The duration goes to Toast.makeText without any check.
        Toast toast = Toast.makeText(context, messageRes, duration);
        toast.show();
        return toast;
    }

    @Nullable
    private static Toast makeTextToast(@Nullable Context context, @Nullable CharSequence message, int duration) {
        if (context == null) {
            return null;
        }
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        return toast;
    }

    public static void show(@Nullable Context context, @StringRes int messageRes) {
        makeToast(context, messageRes, Toast.LENGTH_SHORT);
    }

    public static void show(@Nullable Context context, @StringRes int messageRes, int duration) {
        makeToast(context, messageRes, duration);
    }

    public static void show(@Nullable Context context, @Nullable CharSequence message) {
        makeTextToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(@Nullable Context context, @Nullable CharSequence message, int duration) {
        makeTextToast(context, message, duration);
    }

    public static void showToast(@Nullable Context context, @StringRes int messageRes) {
        makeToast(context, messageRes, Toast.LENGTH_SHORT);
    }

    public static void showToast(@Nullable Context context, @StringRes int messageRes, int duration) {
        makeToast(context, messageRes, duration);
    }

    public static void showToast(@Nullable Context context, @Nullable CharSequence message) {
        makeTextToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(@Nullable Context context, @Nullable CharSequence message, int duration) {
        makeTextToast(context, message, duration);
    }

    /**
     * Same behaviour as the three-argument show for a resource id.
     */
    public static void showToastForDuration(@Nullable Context context, @StringRes int messageRes, int duration) {
        makeToast(context, messageRes, duration);
    }

    /**
     * Same as show(context, messageRes); the short duration is fixed.
     */
    public static void showResource(@Nullable Context context, @StringRes int messageRes) {
        makeToast(context, messageRes, Toast.LENGTH_SHORT);
    }

    /**
     * Same as show(context, message); the short duration is fixed.
     */
    public static void showText(@Nullable Context context, @Nullable CharSequence message) {
        makeTextToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(@Nullable Context context, @Nullable CharSequence message) {
        makeTextToast(context, message, Toast.LENGTH_SHORT);
    }
}
