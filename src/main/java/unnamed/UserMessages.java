/*
 * Shows a short toast from a string resource id; unlike ToastHelper, the context is not checked
 * for null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class UserMessages {

    private UserMessages() {
    }

    public static void show(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
