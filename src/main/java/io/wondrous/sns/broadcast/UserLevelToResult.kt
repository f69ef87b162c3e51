/*
 * Wraps a profile's streamer level in a successful result; a null streamer throws
 * NullPointerException from the !! assertion.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.rx.Result

internal object UserLevelToResult : Function1<UserLevelProfile, Result<UserLevel>> {

    override operator fun invoke(it: UserLevelProfile) = Result.success(it.streamer!!)
}
