/*
 * Builds a join event from a resolved uid, paired with the captured channel; for example, 42 gives
 * that channel with uid 42.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.JoinChannelEvent

internal class JoinChannelEventFromUid(
    private val currentChannel: String
) : (Int) -> JoinChannelEvent {
    override operator fun invoke(result: Int) = JoinChannelEvent(
        channel = currentChannel, uid = result
    )
}
