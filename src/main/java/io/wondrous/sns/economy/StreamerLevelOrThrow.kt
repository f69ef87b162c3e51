/*
 * Returns the profile's streamer level and throws NullPointerException when that level is null.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object StreamerLevelOrThrow : (UserLevelProfile) -> UserLevel by {
    it.streamer!!
}
