/*
 * Predicate on user-offline events that accepts every event, whatever its uid.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserOfflineEvent

internal object RightLeaveOfflineAlwaysTrue : Function1<UserOfflineEvent, Boolean> {
    override fun invoke(it: UserOfflineEvent): Boolean = true
}
