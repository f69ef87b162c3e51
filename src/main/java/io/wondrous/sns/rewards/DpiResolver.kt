package io.wondrous.sns.rewards

import android.content.Context

data class DpiResolver(val context: Context) {
    val targetDpi = context.applicationContext.resources.displayMetrics.densityDpi
    val availableDpi = intArrayOf(160, 240, 320, 480, 640)

    // Smallest bucket at or above the screen density, else the highest one
    val dpi: Int by lazy {
        // For example, a 400 dpi screen resolves to 480, and 700 dpi falls back to 640.
        availableDpi.firstOrNull { targetDpi <= it } ?: 640
    }
}
