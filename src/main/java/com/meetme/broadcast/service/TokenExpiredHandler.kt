/*
 * Reacts to a token-will-expire event by logging it and asking the view model's token manager to
 * remove the broadcaster token for the captured channel. The join event supplies the channel, and
 * the expiring event supplies the token.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.data.tokens.TokenType
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.TokenWillExpireEvent

internal class TokenExpiredHandler(
    private val joinEvent: JoinChannelEvent,
    private val viewModel: StreamingViewModel
) : (TokenWillExpireEvent) -> Unit {
    override fun invoke(tokenWillExpireEvent: TokenWillExpireEvent) {
        // Only the last seven characters of the expiring token are logged, after a leading
        // ellipsis; a token shorter than seven characters appears in full.
        BroadcastUtils.verboseWithTag(
            "StreamingViewModel",
            "Token will expire, removing Broadcaster token for channel ${joinEvent.channel}," +
                " ...${tokenWillExpireEvent.token.takeLast(7)}"
        )
        // The token manager receives the channel, the BROADCASTER type and the expiring token
        // string itself.
        viewModel.tokenManager.removeToken(joinEvent.channel, TokenType.BROADCASTER, tokenWillExpireEvent.token)
    }
}
