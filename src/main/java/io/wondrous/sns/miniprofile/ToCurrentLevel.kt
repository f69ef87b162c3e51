/*
 * Maps a UserLevel to its current Level for use as a stream mapper.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel

internal object ToCurrentLevel : (UserLevel) -> Level {
    override fun invoke(userLevel: UserLevel): Level = userLevel.currentLevel
}
