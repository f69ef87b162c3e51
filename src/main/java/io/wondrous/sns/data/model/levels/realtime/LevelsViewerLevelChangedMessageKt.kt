/*
 * Tests whether a level change unlocked a given level.
 */
@file:JvmName("LevelsViewerLevelChangedMessageKt")

package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.levels.Level

/**
 * For example, a change from 100 to 500 points unlocks 300 but not 100; with no previous level,
 * only an exact match counts.
 */
fun LevelsViewerLevelChangedMessage.unlocksLevel(level: Level) = previousLevel
    ?.let { level.pointsRequired > it.pointsRequired && level.pointsRequired <= newLevel.pointsRequired }
    ?: (level.pointsRequired == newLevel.pointsRequired)
