/*
 * Base for token change events, keyed by channel and token type.
 */
package com.meetme.broadcast.data.tokens

sealed class ChannelTokenEvent {
    abstract val channel: String
    abstract val type: TokenType
}
