/*
 * True when the user level has at least one active boost, the case where taking the first one
 * cannot throw.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevel

internal object StreamerTimedBoostHasBoosts : Function1<UserLevel, Boolean> {
    override operator fun invoke(it: UserLevel): Boolean = !it.activeBoosts.isEmpty()
}
