/*
 * Pairs the last received level with its reward items, empty by default.
 */
package io.wondrous.sns.levels.model

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem

data class ViewerLevelChanged(
    val lastReceivedLevel: Level,
    val rewardItems: List<LevelRewardItem> = emptyList()
)
