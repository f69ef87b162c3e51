/*
 * Gates a delegate WebsocketProducer on an Android lifecycle, so the delegate's socket stream is
 * subscribed only while the owner is started. ON_START and ON_STOP events feed a subject that is
 * debounced, so a stop takes effect only after the configured reuse timeout, then deduplicated.
 * The result is switch-mapped to the delegate socket, an unusable placeholder or an empty option.
 * Listener registration passes straight through to the delegate.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.meetme.utils.rxjava.toObservable

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig

import java.util.concurrent.TimeUnit

import okhttp3.WebSocket
import okhttp3.WebSocketListener

import sns.option.Option
import sns.option.toOption

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import unnamed.Threads

internal class LifecycleAwareWebsocketProducer(
    private val delegate: WebsocketProducer,
    lifecycleOwner: LifecycleOwner,
    streamConfig: TmgRealtimeConfig
) : WebsocketProducer {
    /**
     * Starts as false, so before any ON_START the stream settles on the stopped branch once the
     * timeout lapses.
     */
    private val lifecycleStarted: Subject<Boolean> = BehaviorSubject.createDefault(false)
    override val socket: Observable<Option<WebSocket>>

    init {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> lifecycleStarted.onNext(true)
                Lifecycle.Event.ON_STOP -> lifecycleStarted.onNext(false)
                else -> Unit
            }
        }

        // the observer is always registered on the main thread
        if (Threads.isMainThread()) {
            // Lifecycle.addObserver must run on the main thread, hence the hop when this is built
            // elsewhere.
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            }
        }

        // a stop is only passed on after the socket reuse timeout,
        // so a quick restart keeps the current socket
        lifecycleStarted
            .debounce { isStarted ->
                // a start goes through immediately,
                // a stop waits for the timeout to lapse
                if (isStarted) {
                    Observable.just(Unit)
                } else {
                    // With the default 30 s, ON_STOP at 0 s and ON_START at 10 s drops the false;
                    // distinctUntilChanged then swallows the repeated true, so switchMap keeps its
                    // current delegate subscription.
                    Observable.just(Unit)
                        .delay(
                            streamConfig.socketReuseTimeoutInSecs.toLong(),
                            TimeUnit.SECONDS
                        )
                }
            }
            .distinctUntilChanged()
            .switchMap<Option<WebSocket>> { isStarted ->
                if (isStarted) {
                    delegate.socket
                } else if (streamConfig.isRestrictionFatal) {
                    // Switching away disposes the delegate subscription; with a fatal restriction
                    // consumers get UnusableSocket rather than an empty option.
                    UnusableSocket.toOption()
                        .toObservable()
                } else {
                    Observable.just(Option.empty())
                }
            }
            .also { socket = it }
    }

    override fun addSocketListener(listener: WebSocketListener) {
        delegate.addSocketListener(listener)
    }

    override fun removeSocketListener(listener: WebSocketListener) {
        delegate.removeSocketListener(listener)
    }
}
