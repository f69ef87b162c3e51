/*
 * Holds a user's battle and original stream client ids plus lifetime diamonds earned.
 */
package io.wondrous.sns.data.model.battles

data class BattleStreamerInfo(
    val userId: String,
    val battleStreamClientId: Int,
    val originalStreamClientId: Int,
    val lifetimeDiamondsEarned: Long
)
