/*
 * Predicate over video state changes that passes an event when its state is DECODING or when the
 * event reports an active stream boundary.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal object AlternateVideoDecodingOrBoundary : (VideoStateChangedEvent) -> Boolean {
    override operator fun invoke(event: VideoStateChangedEvent) =
        event.state == VideoStateChangedEvent.State.DECODING || event.isActiveStreamBoundary()
}
