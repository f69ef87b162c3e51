package com.meetme.broadcast.data.tokens

import io.reactivex.Single

/**
 * Convenience implementation of [ChannelTokenProducer] that produces no-ops
 */
object NoOpTokenProducer : ChannelTokenProducer {
    /**
     * Each request yields DISABLED, whose isValid is false.
     */
    override fun requestToken(channel: String, tokenType: TokenType): Single<ChannelToken> {
        return Single.just(ChannelToken.DISABLED)
    }
}
