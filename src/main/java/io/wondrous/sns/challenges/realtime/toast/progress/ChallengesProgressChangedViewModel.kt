/*
 * Loads the challenge named in ProgressChangedData and exposes it as success, error and animation
 * streams for the progress toast; animation emissions wait for contentShown calls.
 */
package io.wondrous.sns.challenges.realtime.toast.progress

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.challenges.realtime.toast.progress.data.ChallengeInfo
import io.wondrous.sns.challenges.realtime.toast.progress.data.ProgressChangedData
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ChallengesProgressChangedViewModel @Inject constructor(
    challengesRepository: ChallengesRepository,
    progressChangedData: ProgressChangedData,
    configRepository: ConfigRepository
) : ViewModel() {

    private val contentShownSubject: PublishSubject<Unit> = PublishSubject.create()
    private val challengeInfoResult: Observable<Result<ChallengeInfo>>

    val challengeInfo: Observable<ChallengeInfo>
    val challengeInfoError: Observable<Unit>
    val animateInfo: Observable<ChallengeInfo>
    val dismissToastOnOutsideTouchEnabled: Observable<Boolean>

    init {
        // Fetches on the io scheduler and converts the amounts to Float, so 3 becomes 3.0f;
        // replay(1).refCount lets the success and error branches share one fetch while any
        // subscriber remains.
        challengeInfoResult =
            challengesRepository.getChallengeById(progressChangedData.challengeId)
                .map {
                    ChallengeInfo(
                        challenge = it,
                        previousAmount = progressChangedData.previousAmount.toFloat(),
                        currentAmount = progressChangedData.currentAmount.toFloat()
                    )
                }
                .toResult()
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount()

        challengeInfo = challengeInfoResult.success()
            .replay(1)
            .refCount()

        // Error details are dropped, so subscribers only learn that loading failed.
        challengeInfoError = challengeInfoResult.error()
            .map {}

        // Each contentShown call switches to a fresh subscription of challengeInfo, which replays
        // its cached value while it stays subscribed, so each call re-emits the loaded info.
        animateInfo = contentShownSubject.switchMap { challengeInfo }

        dismissToastOnOutsideTouchEnabled =
            configRepository.challengesConfig.map { it.progressAlertDismissEnabled }
    }

    /**
     * Calls made before animateInfo is subscribed are lost, because the PublishSubject keeps no
     * past events.
     */
    fun contentShown() {
        contentShownSubject.onNext(Unit)
    }
}
