package io.wondrous.sns.profile.view.utils

import java.util.Locale

/**
 * The unit system (heights, distances) of a locale: imperial where the country uses it, else
 * metric.
 */
enum class UnitLocale {
    Imperial,
    Metric;

    companion object {

        /** A locale without a country code is metric. */
        @JvmStatic
        fun getFrom(locale: Locale): UnitLocale = when (locale.country) {
            // These countries use the imperial system of measurement
            "US", "LR", "MM" -> Imperial
            else -> Metric
        }

        /** The unit system of the current default locale, looked up on each call. */
        @JvmStatic
        fun getDefault(): UnitLocale = getFrom(Locale.getDefault())
    }
}
