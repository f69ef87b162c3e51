/*
 * Predicate accepting video state changes from the given uid whose state is STARTING or DECODING;
 * any other uid or state is rejected.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal class StartingOrDecodingFromUid(
    private val fromUid: Int
) : Function1<VideoStateChangedEvent, Boolean> {
  override fun invoke(event: VideoStateChangedEvent): Boolean {
    return event.uid == fromUid && event.state in arrayOf(
        VideoStateChangedEvent.State.STARTING, VideoStateChangedEvent.State.DECODING)
  }
}
