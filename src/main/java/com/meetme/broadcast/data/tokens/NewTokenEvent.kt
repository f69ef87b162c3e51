/*
 * Event carrying a newly stored token for a channel and type.
 */
package com.meetme.broadcast.data.tokens

data class NewTokenEvent(override val channel: String, override val type: TokenType, val token: ChannelToken) : ChannelTokenEvent()
