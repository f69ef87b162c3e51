package io.wondrous.sns.androidx.core

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows [text] in a toast, long unless [duration] says otherwise.
 */
fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, text, duration).show()
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, resId, duration).show()
}

/**
 * Shows [text] in a short toast.
 */
fun Context.shortToast(text: CharSequence) {
    toast(text, Toast.LENGTH_SHORT)
}

/**
 * Toasts from a fragment use its context, so the fragment must be attached.
 */
fun Fragment.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    requireContext().toast(text, duration)
}

fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) {
    requireContext().toast(resId, duration)
}

@JvmName("toastOn")
fun toast(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) {
    context.toast(resId, duration)
}
