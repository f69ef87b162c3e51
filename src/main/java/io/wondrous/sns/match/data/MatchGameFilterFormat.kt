package io.wondrous.sns.match.data

/**
 * The filters to save for the match game; a null value leaves that filter unset.
 */
data class MatchGameFilterFormat(
    val gender: String? = null,
    val minAge: Int? = null,
    val maxAge: Int? = null,
    val distanceKm: Float? = null
)
