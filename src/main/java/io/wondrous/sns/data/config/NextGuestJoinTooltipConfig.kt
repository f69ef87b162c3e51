package io.wondrous.sns.data.config

/**
 * The tooltip on a viewer's next guest join button, shown at most once per interval.
 */
data class NextGuestJoinTooltipConfig(
    val enabled: Boolean,
    val intervalInMin: Int
)
