package com.lantabex.ads.view

import android.graphics.Rect
import android.view.View

/**
 * Met while at least [minWidth] x [minHeight] pixels of the view are visible on screen.
 */
data class ViewabilityMinPixels(
    val minWidth: Int = 0,
    val minHeight: Int = 0
) : ViewableRequirement() {

    /**
     * Reused by every call on this instance to avoid allocating on each pre-draw.
     */
    private val r = Rect()

    override fun satisfied(v: View): Boolean {
        if (minWidth <= 0 && minHeight <= 0) return true
        if (!v.getGlobalVisibleRect(r)) return false
        return r.width() >= minWidth && r.height() >= minHeight
    }
}
