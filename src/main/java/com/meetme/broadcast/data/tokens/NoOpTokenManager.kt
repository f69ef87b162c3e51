package com.meetme.broadcast.data.tokens

/**
 * A default implementation of token manager that is no-op. Non-null token manager implementations
 * can use this as a drop-in, but actual implementations should provide their own
 * non-no-op manager.
 */
object NoOpTokenManager : ChannelTokenManager {
    /**
     * Always non-null, so the inherited observeTokens emits DISABLED once and never completes
     * empty.
     */
    override fun getToken(channel: String, type: TokenType): ChannelToken? {
        return ChannelToken.DISABLED
    }

    /**
     * Both removeToken overloads return null, so nothing is ever removed.
     */
    override fun removeToken(channel: String, type: TokenType, token: String?): ChannelToken? {
        return null
    }

    override fun putToken(channel: String, token: ChannelToken, type: TokenType) {}

    override fun clear() {}

}
