/*
 * Tests what fraction of a view is on screen using getGlobalVisibleRect. Only one threshold is
 * checked: area if set, else height, else width.
 */
package com.lantabex.ads.view

import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange

data class ViewabilityMinPercent(
    @FloatRange(from = 0.0, to = 1.0) val minArea: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) val minHeight: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) val minWidth: Float = 0f
) : ViewableRequirement() {

    /**
     * Reused by every call; it is not a constructor property, so data class equality ignores it.
     */
    private val r = Rect()

    override fun satisfied(v: View): Boolean {
        if (minArea <= 0 && minWidth <= 0 && minHeight <= 0) return true // nothing to check
        if (v.height <= 0) return false
        if (v.width <= 0) return false
        if (!v.getGlobalVisibleRect(r)) return false // abort if View isn't visible
        // Area wins when set: a 100x200 view showing 100x50 has area 0.25 and fails minArea 0.3,
        // even if minHeight is 0.2.
        if (minArea > 0) {
            val totalArea = v.width * v.height
            val visibleArea = r.width() * r.height()
            if (visibleArea / totalArea.toFloat() >= minArea) return true
        } else if (minHeight > 0) {
            if ((r.height() / v.height.toFloat()) >= minHeight) return true
        } else if (minWidth > 0 && (r.width() / v.width.toFloat()) >= minWidth) {
            return true
        }
        return false
    }
}
