/*
 * Sends a follower blast message through the repository and exposes the outcome as three derived
 * streams: banned-word errors, sent or failed, and a sending flag. Each message passed to
 * sendFollowerBlast goes into a subject and starts a repository call on the IO scheduler. Errors
 * become failed results, so they do not end the stream. All subscribers share one upstream through
 * replay(1).refCount().
 */
package io.wondrous.sns.follower_blast

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

class FollowerBlastViewModel @Inject constructor(
        private val followRepository: FollowRepository,
        var tracker: SnsTracker
) : ViewModel() {

    private val followBlastMessage: Subject<String> = PublishSubject.create()

    private val followBlast: Observable<Result<Boolean>> = followBlastMessage
            .switchMap {
                followRepository.sendFollowersBlast(it)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .map { success: Boolean ->
                            Result.success(success)
                        }
                        .onErrorReturn {
                            // Wrapping the error keeps the outer stream alive for later messages.
                            Result.fail(it)
                        }
            }
            .replay(1)
            .refCount()

    /**
     * Returns true if follower blast fails due to detected banned words.
     */
    fun getBannedWordError(): Observable<Boolean> {
        // Each call builds a new chain, so every subscriber triggers its own tracking call per
        // failure.
        return followBlast
                .filter { result -> !result.isSuccess && result.error is OperationForbiddenException }
                .map { true }
                .doOnNext { tracker.track(TrackingEvent.FAVORITE_BLAST_FAILED) }
    }

    /**
     * Returns if blast sent successfully or not
     */
    fun getBlastSent(): Observable<Boolean> {
        return followBlast
                .filter { it.isSuccess || it.error !is OperationForbiddenException }
                .map { if (it.isSuccess) it.data else false }
                .doOnNext { blastSent ->
                    tracker.track(
                            blastSent.let {
                                if (it) TrackingEvent.FAVORITE_BLAST_SENT else TrackingEvent.FAVORITE_BLAST_FAILED
                            }
                    )
                }
    }

    /**
     * Emits true when a message is pushed and false when its result arrives; distinctUntilChanged
     * collapses repeats, so two quick sends emit true only once.
     */
    fun getSendingMessage(): Observable<Boolean> {
        val sending = followBlastMessage.map { true }
        val sent = followBlast.map { false }
        return Observable.merge(sending, sent)
                .distinctUntilChanged()
    }

    fun sendFollowerBlast(message: String) {
        followBlastMessage.onNext(message)
    }
}
