package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.SnsMiniProfile

/**
 * A streamer who challenged the current streamer to a battle: who they are, the challenge, its tag,
 * the round duration asked for, and how many battles the challenger won.
 */
data class BattleChallengerProfile(
    val miniProfile: SnsMiniProfile,
    val challengeId: String,
    val tag: SnsTag?,
    val roundDurationSeconds: Int,
    val wins: Int = 0
)
