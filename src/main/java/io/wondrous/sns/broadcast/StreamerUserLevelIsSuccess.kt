/*
 * True when a user-level result reports success, letting failed lookups be filtered out before
 * their data is read.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.rx.Result

internal object StreamerUserLevelIsSuccess : Function1<Result<UserLevel>, Boolean> {
    override operator fun invoke(it: Result<UserLevel>) = it.isSuccess
}
