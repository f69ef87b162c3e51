/*
 * Treats two video state changes as equal when both uid and state match, ignoring their other
 * fields.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal object SameUidAndState : Function2<VideoStateChangedEvent, VideoStateChangedEvent, Boolean> {
  override fun invoke(e1: VideoStateChangedEvent, e2: VideoStateChangedEvent): Boolean =
      e1.uid == e2.uid && e1.state == e2.state
}
