/*
 * Combines the captured join options with each channel token received, returning the JoinOptions
 * produced by the withChannelToken extension.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.util.withChannelToken

internal class WithChannelTokenMapper(
    private val options: JoinOptions
) : (ChannelToken) -> JoinOptions {
    override fun invoke(channelToken: ChannelToken) = options.withChannelToken(channelToken)
}
