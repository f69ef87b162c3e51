@file:JvmName("JoinOptionsExt")

package com.meetme.broadcast.util

import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.service.JoinOptions

/**
 * The options with the token's value as join token; a token that is not an active one
 * ([ChannelToken.DISABLED]) leaves the options without a join token.
 */
fun JoinOptions.withChannelToken(channelToken: ChannelToken): JoinOptions =
    when (channelToken) {
        is ActiveChannelToken -> copy(joinToken = channelToken.token)
        else -> copy(joinToken = null)
    }
