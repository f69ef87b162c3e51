package io.wondrous.sns.data.model.levels

/**
 * One level of the streamer or viewer catalog, reached at [pointsRequired] points. Levels sort by
 * the points they need.
 */
data class Level(
    val id: String,
    val name: String,
    val shortName: String,
    val pointsRequired: Long,
    val group: LevelGroup,
    val isHidden: Boolean = false,
    val visibleInChat: Boolean = false,
    val smallImageUrl: String? = null,
    val mediumImageUrl: String? = null,
    val levelUpAnimationUrl: String? = null,
    val rewardsUnlocked: List<LevelRewardItem> = emptyList(),
    val badgeJsonUrl: String? = null,
    val largeImageUrl: String? = null
) : Comparable<Level> {

    /**
     * The rewards of this level, when a user with [points] points looks at it: none for a hidden
     * level.
     */
    fun rewardsForPoints(points: Long): List<LevelRewardItem> =
        if (isHidden && points < pointsRequired) emptyList() else rewardsUnlocked

    override fun compareTo(other: Level): Int = pointsRequired.compareTo(other.pointsRequired)
}
