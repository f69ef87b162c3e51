/*
 * Loads one challenge by its injected id and turns toast UI events into streams the view observes.
 * The view calls contentShown and onAlertTapped, which push into subjects. Those events are
 * combined with the shared challenge result and the challenges config to drive the animation,
 * error, dismissal and claim streams.
 */
package io.wondrous.sns.challenges.realtime.toast.completed

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import javax.inject.Named

class ChallengeCompletedToastViewModel @Inject constructor(
    challengesRepository: ChallengesRepository,
    @Named("completed-challenge-id") challengeId: String,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * These subjects do not replay, so events sent before the view subscribes to the derived
     * streams are lost.
     */
    private val contentShownSubject = PublishSubject.create<Unit>()
    private val alertTappedSubject = PublishSubject.create<Unit>()

    /**
     * The fetch runs on the io scheduler. replay(1) with refCount shares one fetch and its last
     * result among current subscribers, and fetches again after all of them leave.
     */
    private val challengeResult: Observable<Result<Challenge>> = challengesRepository.getChallengeById(challengeId)
        .toResult()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val challenge: Observable<Challenge> = challengeResult.success()
        .replay(1)
        .refCount()

    val challengeError: Observable<Unit> = challengeResult.error()
        .map { }

    /**
     * Each contentShown call switches to challenge, re-emitting the cached challenge if it has
     * already loaded.
     */
    val animateChallengeComplete: Observable<Challenge> = contentShownSubject
        .switchMap { challenge }

    val dismissToastOnOutsideTouchEnabled: Observable<Boolean> = configRepository.challengesConfig
        .map { it.completionAlertDismissEnabled }


    /**
     * withLatestFrom drops any tap that arrives before this flag's first value.
     */
    private val completionAlertClaimOnTapEnabled: Observable<Boolean> = configRepository.challengesConfig
        .map { it.completionAlertClaimOnTapEnabled }
        .replay(1)
        .refCount()

    // Each alert tap emits whether claiming on tap is currently enabled
    private val claimClicked: Observable<Boolean> = alertTappedSubject
        .withLatestFrom(completionAlertClaimOnTapEnabled, BiFunction { _, isClaimEnabled -> isClaimEnabled })

    /**
     * Only true values pass the filter, so distinctUntilChanged lets just the first enabled tap
     * through per subscription.
     */
    val claimPrize: Observable<Unit> = claimClicked
        .filter { it }
        .distinctUntilChanged()
        .map { }

    /**
     * Emits on every tap while claiming on tap is disabled.
     */
    val claimOnAlertTapDisabled: Observable<Unit> = claimClicked
        .filter { !it }
        .map { }

    fun contentShown() = contentShownSubject.onNext(Unit)
    fun onAlertTapped() = alertTappedSubject.onNext(Unit)
}
