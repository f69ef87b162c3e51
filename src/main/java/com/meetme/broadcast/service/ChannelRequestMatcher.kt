/*
 * Matches channel requests: true only for a ChannelRequestedEvent whose channel equals the
 * constructor's channel; NoChannel always fails.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.ChannelRequest
import com.meetme.broadcast.event.ChannelRequestedEvent

internal class ChannelRequestMatcher(
    private val channel: String
) : Function1<ChannelRequest, Boolean> {
  override fun invoke(event: ChannelRequest): Boolean =
      event is ChannelRequestedEvent && event.channel == channel
}
