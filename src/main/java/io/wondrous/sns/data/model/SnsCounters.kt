/*
 * Holds diamond, follower and battle-win totals, each defaulting to zero.
 */
package io.wondrous.sns.data.model

data class SnsCounters(
    val lifeTimeDiamonds: Long = 0,
    val weekDiamonds: Long = 0,
    val totalFollowers: Int = 0,
    val totalBattleWins: Int = 0
)
