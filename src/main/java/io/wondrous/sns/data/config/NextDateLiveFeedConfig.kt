package io.wondrous.sns.data.config

/**
 * The next date section of the live feed: how many near-me broadcasts it needs before it shows,
 * how many it loads, whether they are merged into the hot feed, and the distance badge and range.
 */
data class NextDateLiveFeedConfig(
    val minCount: Int,
    val size: Int,
    val mergeNearMeToHot: Boolean,
    val showDistanceBadge: Boolean,
    val maxDistance: Int
)
