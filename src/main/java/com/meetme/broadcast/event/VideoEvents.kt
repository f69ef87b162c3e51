/*
 * Turns SDK engine callbacks into one shared Flowable of StreamingEvent values. The first
 * subscriber makes the flowable register its listeners with the BroadcastService, and cancelling
 * the last subscription removes them again. Every subscription is also tracked, so that dispose()
 * can cancel them all at once.
 */
package com.meetme.broadcast.event

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.event.internal.DebugEmittingListener
import com.meetme.broadcast.event.internal.EmittingListener
import com.meetme.broadcast.event.internal.LoggingAgoraListener
import io.agora.rtc2.IRtcEngineEventHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

open class VideoEvents(service: BroadcastService, debugging: Boolean): Disposable {
    private val disposables = CompositeDisposable()
    /**
     * The listeners are built per upstream subscription, so each connection of the shared stream
     * registers fresh handlers. BUFFER keeps every event for slow consumers rather than dropping
     * any.
     */
    private val streamingEvents = Flowable.create<StreamingEvent>({ emitter ->
        val listeners = mutableListOf<IRtcEngineEventHandler>(EmittingListener(emitter))

        if (debugging) {
            listeners.add(DebugEmittingListener(emitter))
            listeners.add(LoggingAgoraListener())
        }

        // The removal action is set before the handlers are added, so the same list that gets
        // registered is also the one that gets removed.
        emitter.setCancellable {
            listeners.forEach(service::removeEventHandler)
        }

        listeners.forEach(service::addEventHandler)
    }, BackpressureStrategy.BUFFER)
        .share()
        .doOnSubscribe { sub -> disposables.add(CancellableDisposable { sub.cancel() }) }

    override fun isDisposed(): Boolean = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
    }

    open fun events(): Flowable<StreamingEvent>
            = streamingEvents
}
