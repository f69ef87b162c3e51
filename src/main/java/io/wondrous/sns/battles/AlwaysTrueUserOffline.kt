/*
 * Predicate over UserOfflineEvent that returns true for each event regardless of uid.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserOfflineEvent

internal object AlwaysTrueUserOffline : (UserOfflineEvent) -> Boolean {

    override fun invoke(it: UserOfflineEvent): Boolean = true
}
