package io.wondrous.sns.data.model.levels

/**
 * Where a user stands in a level catalog: the points gathered, the level reached, the next level
 * (the current one at the top) and the boosts active now.
 */
data class UserLevel(
    val totalPoints: Long,
    val currentLevel: Level,
    val nextLevel: Level,
    val activeBoosts: List<Boost> = emptyList()
)
