package io.wondrous.sns.api.tmg.economy.model

import android.util.DisplayMetrics

/**
 * The image folders the product assets come in, one per screen density bucket, with the smallest
 * density each serves.
 */
enum class TmgProductImageSize(val value: String, private val minDensityDpi: Int) {
    MDPI("mdpi", DisplayMetrics.DENSITY_MEDIUM),
    HDPI("hdpi", DisplayMetrics.DENSITY_HIGH),
    XHDPI("xhdpi", DisplayMetrics.DENSITY_XHIGH),
    XXHDPI("xxhdpi", DisplayMetrics.DENSITY_XXHIGH),
    XXXHDPI("xxxhdpi", DisplayMetrics.DENSITY_XXXHIGH);

    companion object {

        /**
         * The folder for a screen of [densityDpi]: the smallest bucket not below it, else the
         * largest.
         */
        @JvmStatic
        fun fromDeviceDensity(densityDpi: Int): TmgProductImageSize =
            values().firstOrNull { densityDpi <= it.minDensityDpi } ?: XXXHDPI
    }
}
