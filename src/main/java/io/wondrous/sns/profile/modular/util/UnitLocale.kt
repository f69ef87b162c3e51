/*
 * Chooses a measurement system from a locale's country code alone, mapping US, LR and MM to
 * Imperial and every other code to Metric.
 */
package io.wondrous.sns.profile.modular.util

import java.util.Locale

enum class UnitLocale {
    Imperial,
    Metric;

    companion object {
        @JvmStatic
        fun getFrom(locale: Locale): UnitLocale {
            return when (locale.country) {
                // These countries use the imperial system of measurement
                "US", "LR", "MM" ->
                    Imperial
                else -> Metric
            }
        }

        /**
         * Reads the current default locale on every access, so the result follows later changes to
         * it.
         */
        @JvmStatic
        val default: UnitLocale
            get() = getFrom(Locale.getDefault())
    }
}
