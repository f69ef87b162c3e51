/*
 * Reports a rejoin; isReJoined is always true and, declared outside the constructor, takes no part
 * in equals or copy.
 */
package com.meetme.broadcast.event

data class RejoinChannelEvent(
  override val channel: String,
  override val uid: Int,
  override val elapsed: Int
) :
  LocalUserJoinedChannelEvent() {
  override val isReJoined: Boolean = true
}
