/*
 * Extracts the profile from a result's data without checking for success, which
 * IsLevelProfileSuccess tests separately.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.rx.Result

internal object LevelProfileData : (Result<UserLevelProfile>) -> UserLevelProfile {
    override fun invoke(it: Result<UserLevelProfile>) = it.data
}
