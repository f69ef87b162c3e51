/*
 * Coordinates a challenge toast's lifecycle with RxJava subjects: the view reports readiness,
 * clicks, animation end and display, and observes show, contentShown and dismiss. A dismissal
 * comes from a click, a config-driven timer or animation end, and is dropped while animations are
 * flagged as playing. Emitting dismiss sets that flag, so setAnimationPlaying(false) must be
 * called before another dismissal can pass.
 */
package io.wondrous.sns.challenges.realtime.toast

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Base Toast view model that managing toast animation and interaction.
 *
 */
class ChallengesBaseToastViewModel @Inject constructor(
    configRepository: ConfigRepository
) : ViewModel() {

    private val isAnimationsPlaying = BehaviorSubject.createDefault<Boolean>(false)

    private val dismissByClickEnabled = BehaviorSubject.createDefault<Boolean>(false)
    private val dismissByClickSubject = PublishSubject.create<Unit>()
    private val dismissOnAnimationEndSubject = PublishSubject.create<Unit>()
    private val contentReadyToBeShownSubject = PublishSubject.create<Unit>()
    private val contentShownSubject = PublishSubject.create<Unit>()
    /**
     * switchMap cancels any pending timer on each ready event, so with a 3000 ms duration
     * dismissal fires 3 s after the latest ready event; a new config value restarts it too.
     */
    private val dismissByTimer: Observable<Long> = contentReadyToBeShownSubject.switchMap {
        configRepository.challengesConfig
                .subscribeOn(Schedulers.io())
                .switchMap { config ->
                    Observable.timer(
                        config.statusNotificationsDurationInMs,
                        TimeUnit.MILLISECONDS
                    )
                }
    }

    /**
     * Clicks count only after the first ready event and only while the latest enabled flag is
     * true, which starts false.
     */
    private val dismissByClick: Observable<Unit> = contentReadyToBeShownSubject
        .switchMap { dismissByClickSubject }
        .withLatestFrom(dismissByClickEnabled) { _: Unit, enabled: Boolean -> enabled }
        .filter { enabled -> enabled }
        .map { Unit }

    /**
     * replay(1).refCount() shares one upstream subscription and hands late subscribers the last
     * dismissal while any observer remains.
     */
    val dismiss: Observable<Unit> = Observable.merge(dismissByClick, dismissByTimer, dismissOnAnimationEndSubject)
        .withLatestFrom(isAnimationsPlaying) { _: Any, isPlaying: Boolean -> isPlaying }
        .filter { isPlaying -> !isPlaying }
        .doOnNext { setAnimationPlaying(true) }
        .map { Unit }
        .replay(1)
        .refCount()
    val show: Observable<Unit> =
        contentReadyToBeShownSubject.hide()
    val contentShown: Observable<Unit> = contentShownSubject.hide()

    fun dismissByClick() = dismissByClickSubject.onNext(Unit)

    fun dismissOnAnimationEnd() = dismissOnAnimationEndSubject.onNext(Unit)

    fun onContentReadyToBeShown() = contentReadyToBeShownSubject.onNext(Unit)

    fun onDismissByClickEnabled(enabled: Boolean) = dismissByClickEnabled.onNext(enabled)

    fun onToastShown() = contentShownSubject.onNext(Unit)

    fun setAnimationPlaying(isPlaying: Boolean) =
        isAnimationsPlaying.onNext(isPlaying)
}
