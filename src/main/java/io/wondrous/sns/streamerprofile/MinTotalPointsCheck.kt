/*
 * Checks whether a user level's total points reach the threshold. Equal counts pass: 100 points
 * against a minimum of 100 gives true.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.levels.UserLevel

internal class MinTotalPointsCheck(private val minExperience: Int) : (UserLevel) -> Boolean {
    override fun invoke(it: UserLevel) = it.totalPoints >= minExperience
}
