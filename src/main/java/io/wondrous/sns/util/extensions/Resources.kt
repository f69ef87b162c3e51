/*
 * Converts between px, dp and sp using the system display metrics, reads a resource-id array and
 * checks night mode, all as extension members of an object, so callers import them or use
 * with(Resources).
 */
package io.wondrous.sns.util.extensions

import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ArrayRes

object Resources {
    val Float.dpToPx: Float
        get() = this * android.content.res.Resources.getSystem().displayMetrics.density
    /**
     * Truncates: 25 px at density 2.0 gives 12.
     */
    val Float.pxToDp: Int
        get() = (this / android.content.res.Resources.getSystem().displayMetrics.density).toInt()
    val Float.pxToSp: Float
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TypedValue.deriveDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this,
                android.content.res.Resources.getSystem().displayMetrics
            )
        } else {
            this / android.content.res.Resources.getSystem().displayMetrics.scaledDensity
        }

    fun android.content.res.Resources.getReferenceArray(@ArrayRes resId: Int): IntArray {
        val ta = obtainTypedArray(resId)
        // Entries that are not references come back as 0.
        val array = IntArray(ta.length()) { ta.getResourceId(it, 0) }
        ta.recycle()
        return array
    }

    val Float.spToPx: Float
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this,
                android.content.res.Resources.getSystem().displayMetrics
            )
        } else {
            this * android.content.res.Resources.getSystem().displayMetrics.scaledDensity
        }

    fun android.content.res.Resources.isDarkModeEnabled(): Boolean {
        // Any night bits other than NO count as dark, so an undefined mode also returns true.
        return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_NO
    }
}
