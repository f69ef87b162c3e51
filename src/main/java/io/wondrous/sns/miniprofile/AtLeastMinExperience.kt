/*
 * Passes a UserLevel whose first component is at least the minimum, so equal values pass.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.levels.UserLevel

internal class AtLeastMinExperience(private val minExperience: Int) : (UserLevel) -> Boolean {
    override fun invoke(userLevel: UserLevel): Boolean = userLevel.component1() >= minExperience
}
