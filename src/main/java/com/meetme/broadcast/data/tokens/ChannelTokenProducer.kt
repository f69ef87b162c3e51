package com.meetme.broadcast.data.tokens

import io.reactivex.Single

/**
 * AsyncChannelTokenManager calls this whenever its delegate has no token for the requested channel
 * and type.
 */
interface ChannelTokenProducer {
    /**
     * Returns a single that emits a new token
     */
    fun requestToken(channel: String, tokenType: TokenType): Single<ChannelToken>
}
