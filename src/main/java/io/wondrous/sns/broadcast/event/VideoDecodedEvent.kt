/*
 * Event with uid, video width, height and elapsed value after decoding.
 */
package io.wondrous.sns.broadcast.event

data class VideoDecodedEvent(val uid: Int, val width: Int, val height: Int, val elapsed: Int) : StreamingEvent
