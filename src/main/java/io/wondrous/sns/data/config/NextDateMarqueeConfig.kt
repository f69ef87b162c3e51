/*
 * Immutable settings for the next date marquee; every Boolean flag defaults to false, so the
 * feature stays off unless set.
 */
package io.wondrous.sns.data.config

data class NextDateMarqueeConfig(
    val enabled: Boolean = false,
    val minCount: Int = 3,
    val size: Int = 10,
    val displaySize: Int = 110,
    val maxDistanceKm: Int = 8,
    val mergeNearMeToHot: Boolean = false,
    val isBlindDateEnabled: Boolean = false,
    val isStreamerAgeEnabled: Boolean = false,
    val decorationEnabled: Boolean = false,
    val isDistanceDisplayEnabled: Boolean = false
)
