/*
 * Logging callback that takes a Disposable, as handed over at subscription, and logs which channel
 * and token type are being listened for.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.data.tokens.TokenType
import com.meetme.broadcast.event.JoinChannelEvent
import io.reactivex.disposables.Disposable

internal class CtmTokenListenLogger(
    private val joinEvent: JoinChannelEvent,
    private val tokenType: TokenType
) : (Disposable) -> Unit {
    /**
     * The Disposable is not used; the message is built only from the join event and token type
     * captured at construction.
     */
    override fun invoke(disposable: Disposable) {
        BroadcastUtils.verboseWithTag("StreamingViewModel", "Listening for CTM tokens on channel ${joinEvent.channel} for type $tokenType")
    }
}
