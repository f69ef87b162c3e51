/*
 * Holds which streamer tooltips to show; every flag defaults to false.
 */
package io.wondrous.sns.broadcast

data class StreamerTooltipsConfig(
    val showGuestIconTooltip: Boolean = false,
    val showNextGuestIconTooltip: Boolean = false,
    val showGoalsStreamerMenuTooltip: Boolean = false
)
