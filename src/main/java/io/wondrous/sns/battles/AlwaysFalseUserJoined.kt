/*
 * Predicate over UserJoinedEvent that returns false for every event, ignoring its uid.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserJoinedEvent

internal object AlwaysFalseUserJoined : (UserJoinedEvent) -> Boolean {

    override fun invoke(it: UserJoinedEvent): Boolean = false
}
