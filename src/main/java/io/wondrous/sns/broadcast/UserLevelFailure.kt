/*
 * Wraps an error as a failed user-level result, so the error travels as a value instead of being
 * thrown.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.rx.Result

internal object UserLevelFailure : Function1<Throwable, Result<UserLevel>> {

    override operator fun invoke(it: Throwable) = Result.fail<UserLevel>(it)
}
