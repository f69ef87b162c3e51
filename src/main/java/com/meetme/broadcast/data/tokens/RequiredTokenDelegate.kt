package com.meetme.broadcast.data.tokens

import unnamed.ou8

/**
 * Wraps a manager so that a DISABLED or absent token fails instead of returning a value.
 */
class RequiredTokenDelegate(
    private val delegate: ChannelTokenManager
) : ChannelTokenManager by delegate {

    private fun error(channel: String, type: TokenType): ou8<ChannelToken> {
        val message = "Delegate $delegate did not find token for channel $channel for type $type"
        return ou8.error(IllegalStateException(message))
    }

    override fun observeTokens(channel: String, type: TokenType): ou8<ChannelToken> {
        return delegate.observeTokens(channel, type)
                .flatMap {
                    if (it is ChannelToken.DISABLED) {
                        error(channel, type)
                    } else {
                        ou8.just(it)
                    }
                }
                .switchIfEmpty(error(channel, type))
    }
}
