/*
 * Shows a string resource to the user as a short toast.
 */
package io.wondrous.sns.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short messages shown to the user.
 */
object MessageUtils {

    @JvmStatic
    fun show(context: Context, @StringRes messageResId: Int) {
        // The context loads the string; LENGTH_SHORT shows it only briefly.
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()
    }
}
