/*
 * Maps a user level to its current level, for use as a plain mapping function.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel

internal object CurrentLevelOf : (UserLevel) -> Level {
    override fun invoke(it: UserLevel) = it.currentLevel
}
