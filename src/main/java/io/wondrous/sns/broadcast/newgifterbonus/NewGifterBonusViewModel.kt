/*
 * Loads the gift sender's profile once and turns it into screen data that goes either to a toast
 * stream or to a full-screen overlay stream, depending on the overlay flag in the args. The view
 * reports animation state, an empty gift queue and readiness to show through the public methods,
 * each of which pushes into a PublishSubject. The overlay stream waits on those signals, and each
 * readiness signal starts an auto-dismiss timer whose length comes from live config.
 * PublishSubjects do not replay, so a signal sent before anything subscribes is lost.
 */
package io.wondrous.sns.broadcast.newgifterbonus

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.toResult

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.Result

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NewGifterBonusViewModel @Inject constructor(
    newGifterBonusArgs: NewGifterBonusArgs,
    preference: NewGifterBonusOverlayPreference,
    config: ConfigRepository,
    snsProfileRepository: SnsProfileRepository
) : ViewModel() {

    private val onEmptyGiftQueueSubject = PublishSubject.create<Unit>()
    private val isAnimationPlayingCurrently = PublishSubject.create<Boolean>()
    private val toastReadyToBeShownSubject = PublishSubject.create<Unit>()
    private val overlayReadyToBeShownSubject = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() shares one profile fetch among the toast, overlay and error streams
     * while any of them is subscribed, and gives a late subscriber the last result.
     */
    private val newGifterBonusDataResult: Observable<Result<NewGifterBonusScreenData>> = snsProfileRepository
        .getProfile(newGifterBonusArgs.senderUserId)
        .toObservable()
        .switchMap { profile ->
            Observable.just(
                NewGifterBonusScreenData(
                    profile.firstName,
                    profile.profilePicLarge,
                    newGifterBonusArgs.diamondsAmount,
                    newGifterBonusArgs.isFullOverlay
                )
            )
        }
        .toResult()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    /**
     * Only one of the toast and overlay streams emits for a given set of args, because they filter
     * on opposite values of the same flag.
     */
    internal val newGifterBonusToastDataToDisplay: Observable<NewGifterBonusScreenData> =
        newGifterBonusDataResult
            .success()
            .filter { !it.isFullScreenOverlay }
            .replay(1).refCount()

    // Records that the overlay was shown for the current user before emitting the data
    private val newGifterBonusOverlayData: Observable<NewGifterBonusScreenData> = newGifterBonusDataResult
        .success()
        .filter { it.isFullScreenOverlay }
        .switchMap { data -> snsProfileRepository.currentUserId().map { preference.overlayShown(it) }.map { data } }
        .replay(1).refCount()

    // While an animation is playing, the overlay waits until the gift queue is empty
    internal val newGifterBonusOverlayDataToDisplay: Observable<NewGifterBonusScreenData> =
        isAnimationPlayingCurrently.switchMap {
            // Nothing reaches the overlay until isAnimationPlayingCurrently is called at least
            // once. switchMap drops a pending wait whenever the animation state changes, and
            // take(1) below delivers the overlay at most once.
            if (it) {
                onEmptyGiftQueueSubject.switchMap { newGifterBonusOverlayData }
            } else {
                // With no animation playing, the overlay data is emitted as soon as it is loaded.
                newGifterBonusOverlayData
            }
        }
            .take(1)

    internal val newGifterBonusDataError: Observable<Unit> =
        newGifterBonusDataResult.error().map { Unit }

    /**
     * switchMap restarts the timer on every toast-ready signal and on every new live config,
     * dropping any pending one. For example, with toastAutoDismissTimeInSeconds of 5, 0L is
     * emitted 5 seconds after the latest trigger.
     */
    internal val dismissToastByTimer: Observable<Long> =
        toastReadyToBeShownSubject
            .switchMap {
                config.liveConfig.subscribeOn(Schedulers.io()).switchMap {
                    Observable.timer(
                        it.newGifterBonusConfig.streamerBonusNotification.toastAutoDismissTimeInSeconds,
                        TimeUnit.SECONDS
                    )
                }
            }

    /**
     * Works like the toast timer, but reads overlayAutoDismissTimeInSeconds.
     */
    internal val dismissOverlayByTimer: Observable<Long> = overlayReadyToBeShownSubject
        .switchMap {
            config.liveConfig.subscribeOn(Schedulers.io()).switchMap {
                Observable.timer(
                    it.newGifterBonusConfig.streamerBonusNotification.overlayAutoDismissTimeInSeconds,
                    TimeUnit.SECONDS
                )
            }
        }

    fun getDismissOverlayByTimer(): Observable<Long> {
        return dismissOverlayByTimer
    }

    fun getDismissToastByTimer(): Observable<Long> {
        return dismissToastByTimer
    }

    fun getNewGifterBonusDataError(): Observable<Unit> {
        return newGifterBonusDataError
    }

    fun getNewGifterBonusOverlayDataToDisplay(): Observable<NewGifterBonusScreenData> {
        return newGifterBonusOverlayDataToDisplay
    }

    fun getNewGifterBonusToastDataToDisplay(): Observable<NewGifterBonusScreenData> {
        return newGifterBonusToastDataToDisplay
    }

    fun giftQueueEmpty() {
        onEmptyGiftQueueSubject.onNext(Unit)
    }

    /**
     * Each call re-evaluates the overlay wait; true makes the overlay wait for the next
     * giftQueueEmpty call.
     */
    fun isAnimationPlayingCurrently(isPlaying: Boolean) {
        isAnimationPlayingCurrently.onNext(isPlaying)
    }

    fun onOverlayReadyToBeShown() {
        overlayReadyToBeShownSubject.onNext(Unit)
    }

    fun onToastReadyToBeShown() {
        toastReadyToBeShownSubject.onNext(Unit)
    }
}
