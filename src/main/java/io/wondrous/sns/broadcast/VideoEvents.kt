/*
 * Turns the broadcast service's engine callbacks into one shared Flowable of streaming events and
 * lets all its subscriptions be cancelled together. Listeners are registered when the first
 * subscriber arrives and removed by the cancellable when the stream is cancelled.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.BroadcastService

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.CancellableDisposable
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.internal.DebugEmittingListener
import io.wondrous.sns.broadcast.event.internal.EmittingListener

open class VideoEvents(service: BroadcastService, debugging: Boolean) : Disposable {

    private val disposables = CompositeDisposable()

    /**
     * BUFFER keeps every event for slow subscribers; share lets all subscribers use one listener
     * registration.
     */
    private val streamingEvents: Flowable<StreamingEvent> =
        Flowable.create<StreamingEvent>({ emitter ->
            val listeners = mutableListOf<IRtcEngineEventHandler>().apply {
                add(EmittingListener(emitter))
                if (debugging) {
                    add(DebugEmittingListener(emitter))
                }
            }
            emitter.setCancellable { listeners.forEach(service::removeListener) }
            listeners.forEach(service::addListener)
        }, BackpressureStrategy.BUFFER)
            .share()
            .doOnSubscribe { subscription -> disposables.add(CancellableDisposable(subscription::cancel)) }

    override fun isDisposed() = disposables.isDisposed

    override fun dispose() = disposables.dispose()

    fun events(): Flowable<StreamingEvent> {
        return streamingEvents
    }
}
