/*
 * Handles each newly received channel token by logging it and passing it to the view model's
 * streamer through renewToken.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.event.JoinChannelEvent

internal class RenewTokenHandler(
    private val joinEvent: JoinChannelEvent,
    private val viewModel: StreamingViewModel
) : (ActiveChannelToken) -> Unit {
    override fun invoke(activeChannelToken: ActiveChannelToken) {
        // Only the last seven characters of the token are logged; for example, a ten-character
        // token shows its final seven, and a shorter token appears in full.
        BroadcastUtils.verboseWithTag(
            "StreamingViewModel",
            "***** Received new token ${activeChannelToken.token.takeLast(7)}, channel = ${joinEvent.channel}," +
                " renewing with agora"
        )
        // The streamer receives the full token, not the truncated text used in the log.
        viewModel.service.streamer.renewToken(activeChannelToken.token)
    }
}
