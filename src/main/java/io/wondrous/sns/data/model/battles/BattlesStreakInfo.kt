package io.wondrous.sns.data.model.battles

/**
 * The winner's streak in a battle status update: its [count], whether it reached a milestone, and
 * who ended another streak ([busterUserId], null when none).
 */
data class BattlesStreakInfo(
    val count: Int,
    val milestoneReached: Boolean,
    val busterUserId: String?
)
