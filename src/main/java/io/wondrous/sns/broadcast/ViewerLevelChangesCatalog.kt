/*
 * Turns a viewer level-change message plus the viewer level catalog into a change event holding
 * the new level and the unlocked rewards.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.levels.model.ViewerLevelChanged

internal class ViewerLevelChangesCatalog(private val message: LevelsViewerLevelChangedMessage) : Function1<LevelCatalog, ViewerLevelChanged> {

    override operator fun invoke(catalog: LevelCatalog): ViewerLevelChanged {
        // Rewards of every level passed since the previous level, up to and including the new one
        val newLevel = catalog.viewer
            .filter { level: Level ->
                when (val previousLevel = message.previousLevel) {
                    // Without a previous level, only levels needing exactly the new level's points
                    // match; otherwise the range is exclusive below and inclusive above, e.g. 100
                    // to 300 keeps 200 and 300.
                    null -> level.pointsRequired == message.newLevel.pointsRequired
                    else -> previousLevel.pointsRequired < level.pointsRequired && level.pointsRequired <= message.newLevel.pointsRequired
                }
            }
            .sorted()
            .flatMap { it.rewardsUnlocked }
            .reversed()
        // Rewards are listed in reverse of Level's natural order.
        return ViewerLevelChanged(message.newLevel, newLevel)
    }
}
