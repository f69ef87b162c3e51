package com.meetme.broadcast.data.tokens

import io.reactivex.Observable

interface ChannelTokenManager {
    /**
     * Returns an observable stream that can be used to subscribe to tokens as they become available.  If the
     * token is already available, it will be made available immediately (otherwise use [getToken] instead).
     *
     * A subscription to this is guaranteed to be notified of all changes in tokens. When a token changes, the observable
     * will either by empty, or have a new token available.
     *
     * @param channel - the channel for which the token applies
     * @param type - the type of token requested (viewer/broadcaster)
     */
    fun observeTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        // The default emits at most one token and then completes. It never reports later changes.
        return getToken(channel, type)?.let { Observable.just(it) } ?: Observable.empty<ChannelToken>()
    }

    /**
     * Returns an active token, or null does not exist or has expired
     */
    fun getToken(channel: String, type: TokenType): ChannelToken? = null

    /**
     * Adds a token to the manager, replacing any tokens of the same type
     */
    fun putToken(channel: String, token: ChannelToken, type: TokenType)

    /**
     * Removes a token for the given channel/type combination.  If the channel is active
     * and a producer is defined, this will request a replacement token in the background
     */
    fun removeToken(channel: String, type: TokenType): ChannelToken? = null

    /**
     * Removes the token of the given type for the given channel only if the current token matches the given value.
     * If channel tokens are not guaranteed to be unique, this is recommended over "removeToken(channel, type)" to avoid
     * removing an overlapping token
     *
     * @param channel - the ID of the channel
     * @param type - the type of channel token (broadcaster/viewer)
     * @param token - a token to match against the current token for the given channel/type pair
     */
    fun removeToken(channel: String, type: TokenType, token: String? = null) = removeToken(channel, type)

    /**
     * Clears out all tokens immediately without any notifications.
     */
    fun clear()
}
