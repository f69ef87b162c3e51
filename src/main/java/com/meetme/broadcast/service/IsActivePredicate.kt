/*
 * Passes any channel request except the NoChannel marker, so only real requests continue onward.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.ChannelRequest
import com.meetme.broadcast.event.NoChannel

internal object IsActivePredicate : (ChannelRequest) -> Boolean {
    override operator fun invoke(requested: ChannelRequest) = requested != NoChannel
}
