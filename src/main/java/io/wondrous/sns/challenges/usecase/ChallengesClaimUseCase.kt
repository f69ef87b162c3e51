/*
 * Turns prize-claim clicks into one claim request each and exposes the outcome as success, failure
 * and onboarding streams. handleClaimPrizeClick feeds a subject. claimResult maps a completed
 * claim to its claim info and a failed one to None, and replay(1).refCount() shares that one
 * upstream among the public streams.
 */
package io.wondrous.sns.challenges.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.challenges.usecase.data.ClaimPrizeInfo
import io.wondrous.sns.data.ChallengesRepository
import sns.option.Option
import sns.option.toOption
import javax.inject.Inject

class ChallengesClaimUseCase @Inject constructor(
        challengesRepository: ChallengesRepository
) {

    private val claimPrizeSubject = PublishSubject.create<ClaimPrizeInfo>()

    /**
     * flatMap lets claims overlap, so results can arrive out of click order; resuming with None
     * keeps one failure from ending the stream.
     */
    private val claimResult = claimPrizeSubject.flatMap {
        challengesRepository.claimPrize(it.challengeId)
                .andThen(Observable.just(it.toOption()))
                .onErrorResumeNext(Observable.just(Option.None))
                .subscribeOn(Schedulers.io())
    }.replay(1).refCount()

    val claimSucceed = claimResult.filter { it.isDefined() }.map { Unit }

    val claimFailed = claimResult.filter { it.isEmpty() }.map { Unit }

    /** Get on-boarding shown event */
    val onOnboardingShown = claimResult
            .filter { it.isDefined() && it.get().isIntendedForOnboarding }
            .switchMapCompletable { challengesRepository.onOnboardingShown().subscribeOn(Schedulers.io()) }

    /**
     * Reads the subject directly, so it fires on the click itself before the claim result arrives.
     */
    val onboardingChallengeClaimPrize = claimPrizeSubject
            .map { it.isIntendedForOnboarding }
            .filter { it }
            .map { Unit }

    fun handleClaimPrizeClick(claimPrizeInfo: ClaimPrizeInfo) {
        claimPrizeSubject.onNext(claimPrizeInfo)
    }
}
