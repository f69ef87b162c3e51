package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import java.io.Serializable

/** Shows a short toast with the string resource. */
fun Context.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}

/** Density-independent pixels to pixels, for this context's display. */
fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

/** The height of the screen in pixels. */
fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/** The activity this view is shown in, found through its context's wrappers; null when none. */
val View.activity: Activity?
    get() {
        var context: Context? = context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

/** Removes this view from the group that holds it, if any. */
fun View.remove() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Makes sure a view that renders video is attached to a window: one that is not attached yet is
 * asked to lay out again once it is, so its surface gets created.
 */
fun View.ensureAttachedToWindow() {
    if (!isAttachedToWindow) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestLayout()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/** The serializable value under the key, or null when there is none or it is not serializable. */
@Suppress("DEPRECATION")
fun Bundle.getSerializableOrNull(key: String): Serializable? =
    try {
        getSerializable(key)
    } catch (e: RuntimeException) {
        null
    }
