/*
 * Logger that forwards only push events to a push event tracker, ignoring other events, tracking
 * with parameters, and exceptions.
 */
package io.wondrous.sns.push.tracking

import android.os.Bundle

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger

import io.reactivex.schedulers.Schedulers

class SnsPushLogger(
    pushEventTracker: SnsPushEventTracker
) : SnsLogger {
    private val subject: Subject<SnsPushEvent> = PublishSubject.create()
    /**
     * Each event is tracked on the io scheduler, and onErrorComplete swallows a failed call so the
     * stream survives to track later events.
     */
    private val events: Completable = subject
        .observeOn(Schedulers.computation())
        .flatMapCompletable { event ->
            pushEventTracker.trackPushEvent(event)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
        }

    init {
        // Subscribed at construction, so events sent to the PublishSubject afterwards are not
        // dropped.
        events.subscribe()
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) = Unit

    override fun track(event: SnsLoggedEvent) {
        if (event is SnsPushEvent) {
            subject.onNext(event)
        }
    }

    override fun trackException(t: Throwable) = Unit
}
