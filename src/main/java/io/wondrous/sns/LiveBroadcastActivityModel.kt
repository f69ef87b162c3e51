/*
 * Groups like taps into batched repository calls. sendLike pushes each request into a subject. The
 * pipeline built by likesObservable only runs between register and unregister. It splits requests
 * by broadcast and buffers each broadcast's likes until a time window closes or a size limit is
 * hit. It then sends one counted like per batch and records a tracking event for it.
 */
package io.wondrous.sns

import android.os.Bundle
import io.reactivex.internal.util.ArrayListSupplier
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import java.util.concurrent.TimeUnit
import sns.mixins.RxDisposables
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.StubSubscriber

/**
 * With the defaults, likes for one broadcast are gathered for up to 3000 ms or until 30 are
 * queued, whichever comes first.
 */
class LiveBroadcastActivityModel(
    private val videoRepo: VideoRepository,
    private val tracker: SnsTracker,
    private val likesLimit: Int = 30,
    private val likesDelayMs: Long = 3000
) : RxDisposables by RxDisposables.Mixin() {

    /**
     * A PublishSubject keeps no history, so likes sent before register is called are lost.
     */
    private val likesSubject = PublishSubject.create<BroadcastLikeRequest>()

    /**
     * Each call adds another subscriber to the same subject, so calling it twice would send every
     * batch twice.
     */
    fun register() {
        disposables += likesObservable().subscribeWith(StubSubscriber())
    }

    fun sendLike(broadcastId: String, viewerId: String) {
        likesSubject.onNext(BroadcastLikeRequest(broadcastId, viewerId))
    }

    private fun likesObservable(): Observable<Boolean?> {
        return likesSubject
            .groupBy { request -> request.broadcastId }
            .flatMap { group ->
                // Batch likes per broadcast until the delay passes or the limit is reached
                group
                    .buffer(
                        likesDelayMs,
                        TimeUnit.MILLISECONDS,
                        Schedulers.computation(),
                        likesLimit,
                        ArrayListSupplier.asCallable(),
                        true
                    )
                    .filter { requests -> !requests.isEmpty() }
                    .flatMap { requests ->
                        val broadcastId = requests[0].broadcastId
                        // Only the first request's viewer is used, so likes from other viewers in
                        // the same batch are credited to that viewer.
                        val viewerId = requests[0].viewerId
                        // For example, five taps on broadcast "a" within 3 s give one request with
                        // a count of 5.
                        val likesCount = requests.size

                        // The event is tracked before the request runs, so it is recorded even if
                        // the call fails.
                        trackSendLikesEvent(likesCount)
                        videoRepo.likeBroadcast(broadcastId, viewerId, likesCount)
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                    }
                    .onErrorResumeNext(Observable.just(false))
            }
            .subscribeOn(Schedulers.io())
    }

    private fun trackSendLikesEvent(count: Int) {
        tracker.track(
            TrackingEvent.HEARTS_SENT,
            Bundle(1).apply { putInt("count", count) }
        )
    }

    /**
     * Disposing ends the pipeline, so any batch still being buffered is not sent.
     */
    fun unregister() {
        disposables.dispose()
    }

    data class BroadcastLikeRequest(
        val broadcastId: String,
        val viewerId: String
    )
}
