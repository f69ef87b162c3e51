/*
 * Event recording the channel, uid and elapsed value after rejoining.
 */
package io.wondrous.sns.broadcast.event

data class RejoinChannelEvent(val channel: String, val uid: Int, val elapsed: Int) : StreamingEvent
