/*
 * Deprecated event with a user's decoded video width, height and elapsed value;
 * VideoStateChangedEvent replaces it.
 */
package com.meetme.broadcast.event

@Suppress("UNUSED")
@Deprecated("Since Agora v2.9.0", ReplaceWith("VideoStateChangedEvent"))
data class VideoDecodedEvent(val uid: Int, val width: Int, val height: Int, val elapsed: Int): StreamingEvent
