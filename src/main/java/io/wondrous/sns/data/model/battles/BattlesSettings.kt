package io.wondrous.sns.data.model.battles

/**
 * A streamer's battle settings: whether they take challenges, and whether the chats of both sides
 * are merged during a battle.
 */
data class BattlesSettings(
    val acceptingChallenges: Boolean,
    val mergeBattleChat: Boolean
)
