/*
 * Predicate that passes a UserLevelProfile only when its second component is non-null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object HasViewer : (UserLevelProfile) -> Boolean {
    override fun invoke(userLevelProfile: UserLevelProfile): Boolean = userLevelProfile.component2() != null
}
