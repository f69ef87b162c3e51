/*
 * Holds contest settings with defaults, so ContestsConfig() gives every flag off and a zero cache
 * TTL.
 */
package io.wondrous.sns.data.config

/**
 * Fields ending in Ms are milliseconds: 8000L is 8 seconds and 20_000L is 20 seconds.
 */
data class ContestsConfig(
    val enabled: Boolean = false,
    val streamerPlacementEnabled: Boolean = false,
    val viewerPlacementEnabled: Boolean = false,
    val battlesPlacementEnabled: Boolean = false,
    val viewerContestsPlacementEnabled: Boolean = false,
    val viewerContestsBattlesPlacementEnabled: Boolean = false,
    val streamShowNextTimeMs: Long = 8000L,
    val diamondsToNextPlaceEnabled: Boolean = false,
    val diamondsToNextPlaceTimeMs: Long = 20_000L,
    val resultsPopupInStreamEnabled: Boolean = false,
    val contestsCacheTtl: Long = 0L,
)
