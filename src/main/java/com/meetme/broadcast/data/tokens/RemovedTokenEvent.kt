/*
 * Data event naming a channel and token type, as a ChannelTokenEvent.
 */
package com.meetme.broadcast.data.tokens

data class RemovedTokenEvent(override val channel: String, override val type: TokenType) : ChannelTokenEvent()
