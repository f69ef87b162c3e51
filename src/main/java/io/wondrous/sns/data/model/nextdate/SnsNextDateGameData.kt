/*
 * Describes one game's join filters, where null fields turn a filter off, and reports which
 * filters are active.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.Gender

data class SnsNextDateGameData(
        val gameId: String,
        val lat: Double?,
        val lon: Double?,
        val targetGender: Gender?,
        val targetAgeFrom: Int?,
        val targetAgeTo: Int?,
        val maxDistanceInKm: Int?,
        val isBlindDateEnabled: Boolean,
        val gameBadges: List<String>
) {
    fun isAgeFilterEnabled() = targetAgeFrom != null && targetAgeTo != null

    /**
     * A gender of UNKNOWN counts as no filter, the same rule compareGender applies.
     */
    fun isGenderFilterEnabled() = (targetGender != null) && (targetGender != Gender.UNKNOWN)

    /**
     * isLocationFilterEnabled is the extension in SnsNextDateGameDataKt.
     */
    fun isAnyFiltersEnabled() = isAgeFilterEnabled() || isGenderFilterEnabled() || isLocationFilterEnabled()
}
