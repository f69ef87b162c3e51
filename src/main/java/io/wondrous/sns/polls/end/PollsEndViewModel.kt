/*
 * Ends polls through the repository and decides when the poll view should hide. endPoll feeds a
 * subject whose shared result drives both endPollError and hidePoll. All inputs are
 * PublishSubjects, so calls made before anything subscribes are lost.
 */
package io.wondrous.sns.polls.end

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.config.PollsConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PollsEndViewModel @Inject constructor(
    pollsRepository: PollsRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * Shared and replayed so each hide timer reads the latest config without resubscribing
     * upstream.
     */
    private val pollsConfig: Observable<PollsConfig> =
        configRepository.liveConfig.map { it.pollsConfig }.replay(1).refCount()

    private val onEndPoll = PublishSubject.create<String>()
    /**
     * switchMap drops an in-flight end request when a newer poll ID arrives, and
     * replay(1).refCount lets the error and success subscribers share one request.
     */
    private val endPollResult = onEndPoll
        .switchMap { pollId ->
            val end = pollsRepository
                .endPoll(pollId)
                .subscribeOn(Schedulers.io())
            end.toResult().toObservable()
        }
        .replay(1)
        .refCount()
    private val onHidePollDelayed = PublishSubject.create<Unit>()

    val endPollError = endPollResult.error()

    private val closeClicked = PublishSubject.create<Unit>()
    private val pollStarted = PublishSubject.create<Unit>()
    /**
     * Each trigger restarts the wait; with autoDismissSeconds of 5, the poll hides 5 seconds later
     * unless a close click or poll start comes first, and a close click hides it immediately.
     */
    val hidePoll: Observable<Unit> = onHidePollDelayed.mergeWith(endPollResult.success().map { Unit })
        .switchMap {
            pollsConfig.map { it.autoDismissSeconds }
                .switchMap { Observable.just(Unit).delay(it.toLong(), TimeUnit.SECONDS) }
                .takeUntil<Unit>(closeClicked.mergeWith(pollStarted))
        }
        .mergeWith(closeClicked)


    fun endPoll(pollId: String) {
        onEndPoll.onNext(pollId)
    }

    fun hidePollDelayed() {
        onHidePollDelayed.onNext(Unit)
    }

    fun onPollCloseClicked() = closeClicked.onNext(Unit)
    fun onPollStarted() = pollStarted.onNext(Unit)
}
