package sns.dialog

import android.view.Window

import androidx.fragment.app.DialogFragment

// FLAG_ALT_FOCUSABLE_IM or FLAG_NOT_TOUCHABLE or FLAG_NOT_FOCUSABLE
private const val FLAGS_NON_INTERACTIVE = 131096

/**
 * Makes current *dialog's* window interactive.
 */
fun DialogFragment.allowTouches() {
    // Does nothing when there is no dialog or window.
    dialog?.window?.allowTouches()
}

/**
 * Makes current *dialog's* window non-interactive.
 */
fun DialogFragment.ignoreTouches() {
    dialog?.window?.ignoreTouches()
}

fun Window.allowTouches() = clearFlags(FLAGS_NON_INTERACTIVE)

/**
 * While these flags are set, touches pass through the window and it takes no focus.
 */
fun Window.ignoreTouches() = addFlags(FLAGS_NON_INTERACTIVE)
