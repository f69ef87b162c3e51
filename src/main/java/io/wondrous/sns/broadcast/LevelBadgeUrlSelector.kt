/*
 * Gives the level's small image URL, or null when the level is hidden.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Level

object LevelBadgeUrlSelector {

    operator fun invoke(level: Level): String? = if (!level.isHidden) level.smallImageUrl else null

}
