/*
 * Maps a user's level record to the level they currently hold.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel

object CurrentLevelSelector {

    operator fun invoke(userLevel: UserLevel): Level = userLevel.currentLevel

}
