package com.lantabex.ads.view

import android.view.View

/**
 * Met while the view and all its ancestors are visible and it is attached to a window.
 */
object ViewabilityShown : ViewableRequirement() {
    override fun satisfied(v: View): Boolean = v.isShown && v.isAttachedToWindow
}
