/*
 * Returns a UserLevelProfile's viewer and throws if it is null; UserLevelSource filters with
 * HasViewer before calling this.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object ToViewer : (UserLevelProfile) -> UserLevel {
    override fun invoke(userLevelProfile: UserLevelProfile): UserLevel = userLevelProfile.viewer!!
}
