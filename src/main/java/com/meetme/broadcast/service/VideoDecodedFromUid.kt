/*
 * Predicate accepting video-decoded events only when their uid equals the uid given at
 * construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoDecodedEvent

internal class VideoDecodedFromUid(
    private val fromUid: Int
) : Function1<VideoDecodedEvent, Boolean> {
  override fun invoke(event: VideoDecodedEvent): Boolean {
    return event.uid == fromUid
  }
}
