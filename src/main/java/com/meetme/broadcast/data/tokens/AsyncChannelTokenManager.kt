/*
 * Wraps a token store so callers can watch tokens change: lookups go to the delegate, a missing
 * token is fetched from the producer on the IO scheduler and stored, and each put or successful
 * remove is published on a shared subject. observeTokens emits the initial token, then follows
 * later events for the channel, refetching after a removal. clear publishes nothing.
 */
package com.meetme.broadcast.data.tokens

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AsyncChannelTokenManager(private val delegate: ChannelTokenManager, private val producer: ChannelTokenProducer) : ChannelTokenManager {

    private val tokenSubject = PublishSubject.create<ChannelTokenEvent>()

    private fun delegateObserveTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        return delegate.observeTokens(channel, type)
                .switchIfEmpty(producer.requestToken(channel, type)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess {
                            token -> putToken(channel, token, type)
                        }
                        .toObservable()
                )
    }

    override fun observeTokens(channel: String, type: TokenType): Observable<ChannelToken> {
        // Events for other channels are dropped, and a viewer event passes only while no valid
        // broadcaster token is stored, so a held broadcaster token masks viewer changes. The
        // event's type is not compared with the requested type.
        return tokenSubject
                .filter { it.channel == channel }
                .filter { it.type == TokenType.BROADCASTER || delegate.getToken(it.channel, TokenType.BROADCASTER) == null }
                .concatMap {
                    when (it) {
                        is RemovedTokenEvent -> delegateObserveTokens(it.channel, type)
                        is NewTokenEvent -> Observable.just(it.token)
                    }
                }
                .startWith(delegateObserveTokens(channel, type))
    }

    override fun getToken(channel: String, type: TokenType): ChannelToken? {
        return delegate.getToken(channel, type)
    }

    override fun putToken(channel: String, token: ChannelToken, type: TokenType) {
        delegate.putToken(channel, token, type)
        tokenSubject.onNext(NewTokenEvent(channel, type, token))
    }

    override fun removeToken(channel: String, type: TokenType): ChannelToken? {
        // An event is published only when something was actually removed.
        return delegate.removeToken(channel, type)?.also {
            tokenSubject.onNext(RemovedTokenEvent(channel, type))
        }
    }

    override fun removeToken(channel: String, type: TokenType, token: String?): ChannelToken? {
        // Token is not required for remove
        token ?: return removeToken(channel, type)

        // Only remove if the token matches
        val currentToken = getToken(channel, type)
        // Only an ActiveChannelToken carries a token string, so any other stored kind, or a
        // mismatch, leaves the store untouched and returns null.
        return if(currentToken is ActiveChannelToken && token == currentToken.token) {
            removeToken(channel, type)
        } else {
            null
        }
    }

    override fun clear() {
        delegate.clear()
    }
}
