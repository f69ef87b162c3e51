package com.valtator.render.internal

import android.graphics.Rect
import com.valtator.render.NimbusAdView

/**
 * Measures which percentage (0..100) of the view is visible on screen and stores it in
 * NimbusAdView.exposure; 0 while the view is not shown or has no size.
 */
suspend fun NimbusAdView.calculateExposure() {
    val area = width * height
    val visible = Rect()
    exposure = if (area <= 0 || !isShown || !getGlobalVisibleRect(visible)) {
        0
    } else {
        (visible.width() * visible.height() * 100 / area).coerceIn(0, 100)
    }
}
