package io.wondrous.sns.api.tmg.common

import android.util.DisplayMetrics

class TmgDpiResolver(private val targetDpi: Int) {

    /**
     * Must stay in ascending order, because the lookup takes the first density at or above the
     * target.
     */
    val availableDpi = intArrayOf(
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH,
            DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH
    )

    // Smallest available density not below the target, otherwise the highest one.
    val dpi by lazy {
        // Example: target 300 gives DENSITY_XHIGH (320); target 700 falls back to DENSITY_XXXHIGH
        // (640).
        availableDpi.firstOrNull { targetDpi <= it } ?: DisplayMetrics.DENSITY_XXXHIGH
    }
}
