/*
 * Event recording the channel, uid and elapsed value after joining.
 */
package io.wondrous.sns.broadcast.event

data class JoinChannelEvent(val channel: String, val uid: Int, val elapsed: Int) : StreamingEvent
