/*
 * Event recording a joined user's uid and the elapsed value.
 */
package io.wondrous.sns.broadcast.event

data class UserJoinedEvent(val uid: Int, val elapsed: Int) : StreamingEvent
