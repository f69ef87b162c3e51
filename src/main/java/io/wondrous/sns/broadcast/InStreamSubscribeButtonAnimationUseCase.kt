package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.now
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubscribeButtonAnimationConfig

/**
 * Facilitates showing the Subscribe Button Animation. [showAnimation] will emit
 * an item when the cooldowns have settled down, providing leniency for the case
 * where the animation has never been shown or if the cooldown value has changed.
 * The animation should be shown when a [Unit] is emitted. Then, when the animation
 * has actually been shown to the user, call [onAnimationShown].
 */
class InStreamSubscribeButtonAnimationUseCase @Inject constructor(
    configRepository: ConfigRepository
) {

    private val subscribeButtonShownSubject = PublishSubject.create<Unit>()
    private val lastShownUpdatesSubject = PublishSubject.create<Long>()

    /**
     * Shared with replay so both streams below reuse one config subscription, and a late
     * subscriber gets the latest config at once.
     */
    private val subscribeButtonConfig = configRepository.liveConfig
        .map { it.streamerSubscriptionConfig.subscribeButtonAnimationConfig }
        .replay(1)
        .refCount()

    private val lastShownUpdates = subscribeButtonConfig
        .map { it.inStreamEnabled }
        .switchIfTrueOrEmpty {
            // Each time the subscribe button is shown, emit zero so it acts as "never shown"
            subscribeButtonShownSubject.map { 0L }.mergeWith(lastShownUpdatesSubject)
        }

    /**
     * Emits nothing until lastShownUpdates has emitted once. The next show time is lastShown plus
     * the cooldown, e.g. 1000 + 5000 = 6000 ms.
     */
    val showAnimation: Observable<Unit> = Observable
        .combineLatest(
            subscribeButtonConfig, lastShownUpdates,
            BiFunction<SubscribeButtonAnimationConfig, Long, Long> { config, lastShown ->
                lastShown + config.inStreamCooldownMs
            }
        )
        .switchMap { nextShow ->
            val delay = nextShow - now()
            // A lastShown of 0 makes the delay negative, so the animation is emitted immediately.
            // switchMap drops any pending timer when config or lastShown changes.
            if (delay > 0) {
                Observable
                    .timer(delay, TimeUnit.MILLISECONDS)
                    .map { Unit }
            } else {
                Observable.just(Unit)
            }
        }

    fun onAnimationShown() {
        // Restarts the full cooldown from this moment.
        lastShownUpdatesSubject.onNext(now())
    }

    fun onSubscribeButtonShown() {
        subscribeButtonShownSubject.emit()
    }
}
