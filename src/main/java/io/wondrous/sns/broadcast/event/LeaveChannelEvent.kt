/*
 * Event recording the channel that was left, which may be null.
 */
package io.wondrous.sns.broadcast.event

data class LeaveChannelEvent(val channel: String?) : StreamingEvent
