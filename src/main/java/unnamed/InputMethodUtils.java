/*
 * Static helper for showing the soft keyboard.
 */
package unnamed;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public abstract class InputMethodUtils {

    private InputMethodUtils() {
        // Do not instantiate
    }

    /**
     * Looks up a public showSoftInputUnchecked method on the manager's runtime class and invokes
     * it with the flags and receiver, treating a null result as false. Any exception, such as the
     * method being absent or the call failing, falls back to the public showSoftInput without the
     * receiver.
     */
    public static boolean showSoftInput(View view, InputMethodManager inputMethodManager, int flags, ResultReceiver resultReceiver) {
        try {
            Method method = inputMethodManager.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);

            method.setAccessible(true);
            Boolean result = (Boolean) method.invoke(inputMethodManager, flags, resultReceiver);
            return result != null && result.booleanValue();
        } catch (Exception e) {
            return inputMethodManager.showSoftInput(view, flags);
        }
    }

}
