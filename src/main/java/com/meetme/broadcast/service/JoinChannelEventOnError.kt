/*
 * Error fallback that ignores the throwable and returns a join event built from the channel and
 * uid fixed at construction.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.JoinChannelEvent

internal class JoinChannelEventOnError(
    private val currentChannel: String,
    private val uid: Int
) : (Throwable) -> JoinChannelEvent {
    override fun invoke(t: Throwable) = JoinChannelEvent(
        channel = currentChannel, uid = uid
    )
}
