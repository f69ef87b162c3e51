/*
 * Stateless mapper that extracts the uid from a video state change event.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal object UidOfEvent : Function1<VideoStateChangedEvent, Int> {
  override fun invoke(event: VideoStateChangedEvent): Int = event.uid
}
