/*
 * Supplies channel tokens from the Parse video APIs for the broadcast layer. Viewers get a viewer
 * token. A broadcaster gets a guest-broadcaster token when the guest repository reports a guest id
 * for the channel, and a renewed broadcaster token otherwise. Each result is wrapped as an
 * ActiveChannelToken, and any failure is turned into ChannelToken.DISABLED.
 */
package io.wondrous.sns.data.parse

import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenProducer
import com.meetme.broadcast.data.tokens.TokenType
import io.wondrous.sns.api.parse.ParseVideoApi
import io.wondrous.sns.api.parse.ParseVideoGuestApi
import io.wondrous.sns.data.VideoGuestRepository
import io.reactivex.Single

class ParseChannelTokenProducer(
    private val api: ParseVideoApi,
    private val guestApi: ParseVideoGuestApi,
    private val guestRepo: VideoGuestRepository
) : ChannelTokenProducer {

    override fun requestToken(channel: String, tokenType: TokenType): Single<ChannelToken> {
        return when (tokenType) {
            TokenType.VIEWER -> api.fetchViewerToken(channel)
            TokenType.BROADCASTER -> {
                // When no guest id is returned, the elvis falls through to renewing the regular
                // broadcaster token.
                guestRepo.guestIdIfCurrentlyBroadcasting(channel)?.let {
                    guestApi.requestGuestBroadcasterToken(channel, it)
                } ?: api.renewBroadcasterToken(channel)
            }
        }
            .map { token -> ActiveChannelToken(token.broadcastId, token.token, token.expiration) as ChannelToken }
            .onErrorReturn { ChannelToken.DISABLED }
    }
}
