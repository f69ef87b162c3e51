/*
 * Wraps a dialog window's callback so that touches no view consumes hide the soft keyboard, while
 * every other callback method still delegates to the original.
 */
package io.wondrous.sns.util

import android.view.MotionEvent
import android.view.Window
import androidx.fragment.app.DialogFragment
import unnamed.KeyboardUtils

fun DialogFragment.dismissKeyboardOnUnhandledTouch() {
    // Must be called after the dialog and its window exist; otherwise it throws
    // IllegalStateException.
    val window = dialog?.window ?: error("Dialog or Window has not been created yet to setup keyboard dismissal")
    val originalCallback = window.callback
    window.callback = object : Window.Callback by originalCallback {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            // The original dispatch runs first, so the keyboard is hidden only for events it
            // reports as unhandled.
            return originalCallback.dispatchTouchEvent(event).also { handled ->
                if (!handled) KeyboardUtils.hideKeyboard(view)
            }
        }
    }
}
