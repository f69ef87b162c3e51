/*
 * Extracts the user level carried by a result, typed nullable so a result without data maps to
 * null.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.rx.Result

internal object StreamerUserLevelData : Function1<Result<UserLevel>, UserLevel?> {
    override operator fun invoke(it: Result<UserLevel>) = it.data
}
