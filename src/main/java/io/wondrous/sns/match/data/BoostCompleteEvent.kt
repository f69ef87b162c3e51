package io.wondrous.sns.match.data

/**
 * A boost of the viewer ended; its stats are those of [boostSessionId].
 */
data class BoostCompleteEvent(
    val boostSessionId: String
)
