/*
 * Ties a reward to its unlocking level and flags it locked from the user's points.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem

data class UserLevelRewardItem(
    val rewardItem: LevelRewardItem,
    val unlockedBy: Level,
    private val currentUserPoints: Long
) {

    /**
     * E.g. 90 of 100 required points is locked; 100 unlocks.
     */
    val isLocked: Boolean = currentUserPoints < unlockedBy.pointsRequired
}
