package io.wondrous.sns.tokens

import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.TokenType

/**
 * A realtime message that hands out a token for a broadcast channel; the metadata repository
 * stores it with the channel token manager.
 */
interface WithChannelToken {
    /** Null when the message carries no usable token. */
    val token: ActiveChannelToken?
    val tokenType: TokenType
}
