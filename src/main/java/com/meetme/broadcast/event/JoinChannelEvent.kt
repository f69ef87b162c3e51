/*
 * Reports a local channel join; elapsed defaults to 0 and isReJoined to false.
 */
package com.meetme.broadcast.event

data class JoinChannelEvent(
  override val channel: String,
  override val uid: Int,
  override val elapsed: Int = 0,
  override val isReJoined: Boolean = false
) :
  LocalUserJoinedChannelEvent()
