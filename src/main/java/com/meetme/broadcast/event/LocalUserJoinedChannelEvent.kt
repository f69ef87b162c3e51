/*
 * Sealed base for local join events; subclasses supply uid and channel and may override elapsed
 * and isReJoined.
 */
package com.meetme.broadcast.event

sealed class LocalUserJoinedChannelEvent : StreamingEvent {

  abstract val uid: Int
  abstract val channel: String
  open val elapsed: Int = 0
  open val isReJoined: Boolean = false
}
