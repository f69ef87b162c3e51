/*
 * Returns the profile's viewer level and throws NullPointerException when that level is null.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object ViewerLevelOrThrow : (UserLevelProfile) -> UserLevel by {
    it.viewer!!
}
