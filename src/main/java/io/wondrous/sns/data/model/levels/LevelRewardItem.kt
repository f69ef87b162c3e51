package io.wondrous.sns.data.model.levels

/**
 * A reward that a level unlocks, shown by its name and image.
 */
data class LevelRewardItem(
    val name: String,
    val imageUrl: String?
)
