package io.wondrous.sns.battles

/**
 * How many battles in a row each of the two battlers has won.
 */
data class BattlesStreakCounts(
    val leftCount: Int,
    val rightCount: Int
)
