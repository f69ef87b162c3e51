/*
 * Predicate matching user-offline events whose uid equals the uid given at construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.UserOfflineEvent

internal class UserOfflineUidMatcher(
    private val uid: Int
) : Function1<UserOfflineEvent, Boolean> {
  override fun invoke(event: UserOfflineEvent): Boolean =
      event.uid == uid
}
