/*
 * Returns the first active boost of a user level; first() throws NoSuchElementException when the
 * list is empty.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Boost
import io.wondrous.sns.data.model.levels.UserLevel

internal object StreamerTimedBoostFirst : Function1<UserLevel, Boost> {
    override operator fun invoke(it: UserLevel): Boost = it.activeBoosts.first()
}
