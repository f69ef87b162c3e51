package com.meetme.broadcast.data.tokens

import io.reactivex.Observable

/**
 * A non-required decorator for a ChannelTokenManager.  If the delegate emits an error, then the optional delegate
 * will propagate it to its observers.  Errors can be ignored by setting [ignoreErrors] to true.
 *
 * Additionally, observeTokens emits [ChannelToken.DISABLED] when the delegate has no token.
 */
class OptionalTokenDelegate(private val delegate: ChannelTokenManager, private val ignoreErrors: Boolean = true) : ChannelTokenManager {
    override fun observeTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        // switchIfEmpty ensures every subscriber receives at least one item, DISABLED when the
        // delegate has none.
        var observable: Observable<ChannelToken> = delegate.observeTokens(channel, type)
            .switchIfEmpty(Observable.just(ChannelToken.DISABLED))
        if(ignoreErrors) {
            // This replaces the error with DISABLED and then completes, so no later token changes
            // are delivered.
            observable = observable.onErrorReturnItem(ChannelToken.DISABLED)
        }

        return observable
    }

    /**
     * Forwarded explicitly so the delegate's matching removal runs, rather than the interface
     * default that ignores the token.
     */
    override fun removeToken(channel: String, type: TokenType, token: String?): ChannelToken? {
        return delegate.removeToken(channel, type, token)
    }

    override fun removeToken(channel: String, type: TokenType): ChannelToken? {
        return delegate.removeToken(channel, type)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun getToken(channel: String, type: TokenType): ChannelToken? {
        return delegate.getToken(channel, type)
    }

    override fun putToken(channel: String, token: ChannelToken, type: TokenType) {
        delegate.putToken(channel, token, type)
    }
}
