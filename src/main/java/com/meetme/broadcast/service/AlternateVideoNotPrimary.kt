/*
 * Predicate that passes video state changes for every uid except 1; for example, uid 2 passes and
 * uid 1 is dropped.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.VideoStateChangedEvent

internal object AlternateVideoNotPrimary : (VideoStateChangedEvent) -> Boolean {
    override operator fun invoke(event: VideoStateChangedEvent) = event.uid != 1
}
