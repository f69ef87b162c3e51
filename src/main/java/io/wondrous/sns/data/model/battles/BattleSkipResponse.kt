package io.wondrous.sns.data.model.battles

/**
 * The skips the streamer has left after skipping a battle: a [count], or unlimited for the given
 * [reason] (null when the skips are limited).
 */
data class BattleSkipResponse(
    val count: Int,
    val reason: UnlimitedSkipsReason?
) {
    /**
     * Why a streamer may skip battles without limit.
     */
    enum class UnlimitedSkipsReason {
        TOP_GIFTER,
        TOP_STREAMER
    }
}
