/*
 * Holds the shared payload of a battle status update: battle identity, timing, both battlers, and
 * optional disqualification, streak and snipe details.
 */
package io.wondrous.sns.data.model.battles

data class BattleStatusMeta(
    val tag: String,
    val battleId: String,
    val timeRemaining: Int,
    val battleEndTime: Long,
    val leftBattler: Battler,
    val rightBattler: Battler,
    val disqualifiedUserId: String? = null,
    val streak: BattlesStreakInfo? = null,
    val snipe: BattlesSnipeInfo? = null
)
