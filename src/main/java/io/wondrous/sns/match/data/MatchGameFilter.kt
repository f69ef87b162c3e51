package io.wondrous.sns.match.data

/**
 * The viewer's saved match game filters; a null bound is no filter.
 */
data class MatchGameFilter(
    val gender: String?,
    val minAge: Int?,
    val maxAge: Int?,
    val distanceKm: Float?
)
