package io.wondrous.sns.data.model.battles

/**
 * A late vote that turned the round in a battle status update: who sent it and for which battler.
 */
data class BattlesSnipeInfo(
    val sniperUserId: String?,
    val battlerUserId: String?
)
