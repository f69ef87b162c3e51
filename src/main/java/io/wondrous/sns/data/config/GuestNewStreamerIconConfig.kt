package io.wondrous.sns.data.config

/**
 * The new guest icon in the streamer's buttons, and its tooltip.
 */
data class GuestNewStreamerIconConfig(
    val enabled: Boolean,
    val tooltipEnabled: Boolean
)
