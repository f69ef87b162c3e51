/*
 * Accepts a user-joined event only when its uid is anything but 1.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserJoinedEvent

internal object RightLeaveJoinedUidCheck : Function1<UserJoinedEvent, Boolean> {
    override fun invoke(it: UserJoinedEvent): Boolean =
        it.uid != 1
}
