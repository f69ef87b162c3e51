/*
 * Holds the filter toggles, each off by default; roundTimeButtonIndex has no default and must be
 * supplied.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateFiltersConfig(
        val isBlindModeEnabled: Boolean = false,
        val isRoundTimeEnabled: Boolean = false,
        val isGenderEnabled: Boolean = false,
        val roundTimeButtonIndex: Int
)
