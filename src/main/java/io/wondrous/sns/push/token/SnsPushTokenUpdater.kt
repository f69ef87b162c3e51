/*
 * Registers push tokens with the injected registry only between the application's start and stop.
 * Tokens from the source and from updateToken are merged into one deduplicated stream, and a newer
 * token cancels the registration still running for the older one.
 */
package io.wondrous.sns.push.token

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import sns.mixins.RxDisposables

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.Subject

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers

/**
 * Registers the push tokens from the [SnsPushTokenSource] and from [updateToken] while the application is started
 */
@Singleton
class SnsPushTokenUpdater @Inject constructor(
    registry: SnsPushTokenRegistry,
    @Named("application") lifecycleOwner: LifecycleOwner,
    source: SnsPushTokenSource
) {
    private val lifecycleObserver: LifecycleObserver
    /**
     * Holds the last token passed to updateToken, so it is replayed each time the stream is
     * subscribed again after a restart.
     */
    private val subject: Subject<String> = BehaviorSubject.create()
    /**
     * The first token from either input wins; concatWith then subscribes to the BehaviorSubject,
     * which replays its latest value, and distinctUntilChanged drops that replay when it equals
     * the first token, so updateToken("a") alone registers "a" once.
     */
    private val tokens: Observable<String> = Observable.merge(source.token.map(SnsPushToken::token), subject)
        .take(1)
        .concatWith(subject)
        .distinctUntilChanged()
        .observeOn(Schedulers.computation())

    /**
     * switchMapCompletable disposes the pending registration when a newer token arrives.
     */
    private val registerTokens: Completable = tokens.switchMapCompletable(registry::registerToken)

    init {
        lifecycleObserver = object : DefaultLifecycleObserver, RxDisposables by RxDisposables.Mixin() {
            override fun onStart(owner: LifecycleOwner) {
                // On completion only the log tag of this observer is computed
                disposables += registerTokens.subscribeOn(Schedulers.io())
                    .subscribe { javaClass.simpleName.take(23) }
            }

            override fun onStop(owner: LifecycleOwner) {
                disposables.dispose()
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Report the updated push token to be registered
     */
    fun updateToken(token: String) = subject.onNext(token)
}
