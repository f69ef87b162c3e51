/*
 * Predicate that passes a local-user-joined event only when its channel equals the channel of the
 * request captured at construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.ChannelRequest
import com.meetme.broadcast.event.ChannelRequestedEvent
import com.meetme.broadcast.event.LocalUserJoinedChannelEvent

internal class SameChannelFilter(
    private val requested: ChannelRequest
) : (LocalUserJoinedChannelEvent) -> Boolean {
    /**
     * The cast throws ClassCastException unless the request is a ChannelRequestedEvent, so a
     * request of any other ChannelRequest type must be filtered out before this runs.
     */
    override fun invoke(joined: LocalUserJoinedChannelEvent) = joined.channel == (requested as ChannelRequestedEvent).channel
}
