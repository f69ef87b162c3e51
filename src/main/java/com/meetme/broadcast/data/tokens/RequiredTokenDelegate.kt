/*
 * Wraps a ChannelTokenManager and forwards every member to it through Kotlin class delegation,
 * except observeTokens. That one override makes a token mandatory: the delegate's stream passes
 * through unchanged until a DISABLED token appears, or until it completes without emitting
 * anything. In either case subscribers get an IllegalStateException instead.
 */
package com.meetme.broadcast.data.tokens

import io.reactivex.Observable

class RequiredTokenDelegate(
    private val delegate: ChannelTokenManager
) : ChannelTokenManager by delegate {

    private fun error(channel: String, type: TokenType): Observable<ChannelToken> {
        // The message includes the delegate's toString, so logs show which manager failed.
        val message = "Delegate $delegate did not find token for channel $channel for type $type"
        return Observable.error(IllegalStateException(message))
    }

    override fun observeTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        return delegate.observeTokens(channel, type)
                .flatMap {
                    // A DISABLED token ends the stream with an error, so later tokens from the
                    // delegate are never delivered.
                    if (it is ChannelToken.DISABLED) {
                        error(channel, type)
                    } else {
                        Observable.just(it)
                    }
                }
                .switchIfEmpty(error(channel, type))
    }
}
