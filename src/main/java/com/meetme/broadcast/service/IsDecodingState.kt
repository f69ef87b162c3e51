/*
 * Stateless predicate accepting a video state change only when its state is DECODING; uid is
 * ignored.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal object IsDecodingState : Function1<VideoStateChangedEvent, Boolean> {
  override fun invoke(event: VideoStateChangedEvent): Boolean =
      event.state == VideoStateChangedEvent.State.DECODING
}
