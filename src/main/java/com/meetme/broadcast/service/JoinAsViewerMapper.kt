/*
 * Replaces whatever video state change arrives with the join event captured at construction; the
 * incoming event's contents are ignored.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.VideoStateChangedEvent

internal class JoinAsViewerMapper(private val joinEvent: JoinChannelEvent) : (VideoStateChangedEvent) -> JoinChannelEvent {
    override fun invoke(ignored: VideoStateChangedEvent) = joinEvent
}
