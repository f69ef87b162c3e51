/*
 * Accepts a user-offline event only when its uid differs from 1.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserOfflineEvent

internal object RightLeaveOfflineUidCheck : Function1<UserOfflineEvent, Boolean> {
    override fun invoke(it: UserOfflineEvent): Boolean =
        it.uid != 1
}
