/*
 * Tests whether a level profile carries a streamer level, by checking it for null.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object HasStreamerLevel : (UserLevelProfile) -> Boolean by {
    it.streamer != null
}
