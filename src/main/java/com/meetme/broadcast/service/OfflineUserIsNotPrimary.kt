/*
 * Predicate that passes user-offline events for every uid except 1.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.UserOfflineEvent

internal object OfflineUserIsNotPrimary : (UserOfflineEvent) -> Boolean {
    override operator fun invoke(event: UserOfflineEvent) = event.uid != 1
}
