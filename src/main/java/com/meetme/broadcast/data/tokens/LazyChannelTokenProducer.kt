package com.meetme.broadcast.data.tokens

import javax.inject.Provider
import io.reactivex.Single

/**
 * A lazy implementation of a ChannelTokenProducer whose only function it to delegate to another token producer
 * fetched at runtime as part of the request.
 */
class LazyChannelTokenProducer : ChannelTokenProducer {
    /**
     * This must be set before the first request. Otherwise requestToken returns an error Single.
     */
    var delegate: Provider<ChannelTokenProducer>? = null

    override fun requestToken(
        channel: String,
        tokenType: TokenType
    ): Single<ChannelToken> {
        // The provider is resolved on every request, so replacing it affects later requests. A
        // null delegate or provider result errors instead of throwing.
        return delegate?.get()?.requestToken(channel, tokenType)
            ?: Single.error(NotImplementedError("LazyChannelTokenProducer.delegate must be set before it is used."))
    }
}
