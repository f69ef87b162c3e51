package io.wondrous.sns.broadcast.end

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel

/**
 * Expects streamer to be sorted by ascending pointsRequired, with one level reachable at the
 * lowest points. Otherwise last{} throws. With levels at 0, 100 and 250, 150 points gives current
 * 100 and next 250.
 */
private fun LevelCatalog.toStreamerUserLevel(points: Long): UserLevel {
    return UserLevel(points,
        findCurrentLevelForPoints(points, streamer),
        findNextLevelForPoints(points, streamer))
}

// Last level in the list whose required points have been reached
private fun findCurrentLevelForPoints(points: Long, levels: List<Level>) = levels.last { it.pointsRequired <= points }

// First level not yet reached, or the current level when none is left
private fun findNextLevelForPoints(points: Long, levels: List<Level>) =
    levels.firstOrNull { it.pointsRequired > points } ?: findCurrentLevelForPoints(points, levels)
