/*
 * Chooses distance units from the default locale's country, converts km to miles, and wraps
 * language-tag conversion.
 */
package com.meetme.util.android

import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.roundToInt

object Locales {
    @JvmStatic
    val isMetric: Boolean
        get() {
            val country = Locale.getDefault().country
            // Only LR, MM and US count as non-metric, matched ignoring case.
            return !(("LR".equals(country, true))
                || ("MM".equals(country, true))
                || ("US".equals(country, true)))
        }

    @JvmStatic
    fun getMiles(km: Float): Int {
        // Rounds to the nearest whole mile but never returns below 1: 10 km gives 6, and 0.3 km
        // rounds to 0 and is raised to 1.
        return max(1, (km * 0.621371).roundToInt())
    }

    @JvmStatic
    fun prefersDistanceInKm(): Boolean {
        // GB counts as metric yet still reports false here.
        return isMetric && !"GB".equals(Locale.getDefault().country, true)
    }

    @JvmStatic
    fun Locale.toLanguageTagCompat(): String {
        return toLanguageTag()
    }

    @JvmStatic
    fun String.forLanguageTagCompat(): Locale {
        return Locale.forLanguageTag(this)
    }
}
