package io.wondrous.sns.data.model.battles

/**
 * A battle between two streamers: its [state], the current round (start and end in epoch seconds)
 * and the cooldown after it, and each side with its win streak.
 */
data class SnsBattle(
    val battleId: String,
    val tag: SnsTag?,
    val state: BattleState,
    val leftStreamer: BattleStreamer,
    val rightStreamer: BattleStreamer,
    val roundStartTime: Long,
    val roundEndTime: Long,
    val roundDurationSeconds: Int,
    val cooldownSeconds: Int,
    val leftStreakCount: Int = 0,
    val rightStreakCount: Int = 0
) {
    /**
     * The stream client id of the challenger, the streamer on the right.
     */
    val challengerUid: Int
        get() = rightStreamer.streamClientId ?: 0
}
