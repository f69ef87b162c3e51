/*
 * Predicate on user-joined events that rejects every event, whatever its uid.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserJoinedEvent

internal object RightLeaveJoinedAlwaysFalse : Function1<UserJoinedEvent, Boolean> {
    override fun invoke(it: UserJoinedEvent): Boolean =
        false
}
