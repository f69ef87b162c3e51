/*
 * Wraps a ChannelTokenManager so that token streams follow the live config, while every other
 * member passes straight to the delegate. Each config emission switches, dropping the previous
 * inner stream, to the delegate's tokens when channel tokens are enabled, or to a single
 * ChannelToken.DISABLED otherwise.
 */
package io.wondrous.sns.tokens

import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import io.wondrous.sns.data.ConfigRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ConfigurableChannelTokenManager(
    private val delegate: ChannelTokenManager,
    private val config: ConfigRepository
) : ChannelTokenManager by delegate {

    override fun observeTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        return config.liveConfig
            .subscribeOn(Schedulers.io())
            .switchMap {
                if (it.channelTokensEnabled) {
                    delegate.observeTokens(channel, type)
                } else {
                    Observable.just(ChannelToken.DISABLED)
                }
            }
    }
}
