/*
 * Decides when a battle side's subscribe button animation may play, using a cooldown from live
 * config. Callers report shown animations and shown buttons, and each report becomes a timestamped
 * update. showAnimation pairs each update with the latest config and emits the side once the
 * cooldown has passed.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.now
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.feed2.BattleSide
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubscribeButtonAnimationConfig
import io.reactivex.Observable

class BattlesCooldownSubscribeButtonAnimationUseCase @Inject constructor(
    configRepository: ConfigRepository
) {
    private val subscribeButtonShownSubject = PublishSubject.create<BattleSide>()
    private val lastShownUpdatesSubject = PublishSubject.create<Pair<Long, BattleSide>>()

    /**
     * replay(1).refCount() lets both streams below share one config subscription, and gives a late
     * subscriber the latest config right away.
     */
    private val subscribeButtonConfig = configRepository.liveConfig
        .map { it.streamerSubscriptionConfig.subscribeButtonAnimationConfig }
        .replay(1)
        .refCount()

    // A shown subscribe button counts as "last shown at 0", so the animation is not delayed by it
    private val lastShownUpdates = subscribeButtonConfig.map { it.battlesCooldownEnabled }
        .switchIfTrueOrEmpty {
            subscribeButtonShownSubject.map {
                0L to it
            }.mergeWith(lastShownUpdatesSubject)
        }

    fun onAnimationShown(battleSide: BattleSide) {
        // Uses the current time so the cooldown is measured from this moment.
        lastShownUpdatesSubject.onNext(now() to battleSide)
    }

    fun onSubscribeButtonShown(battleSide: BattleSide) {
        subscribeButtonShownSubject.onNext(battleSide)
    }

    // Emits the battle side once the cooldown since the last shown animation has elapsed
    val showAnimation = Observable.combineLatest(subscribeButtonConfig, lastShownUpdates) { subscribeButtonConfig, (lastShownTimestamp, battleSide) ->
        (lastShownTimestamp + subscribeButtonConfig.battlesCooldownCooldownMs) to battleSide
    }
        .switchMap { (nextShowAnimationTimestamp, battleSide) ->
            val timeLeft = nextShowAnimationTimestamp - now()

            // Example: shown at 10,000 with a cooldown of 5,000 and now at 12,000 gives timeLeft
            // 3,000. switchMap drops a pending timer when a newer update arrives.
            if (timeLeft > 0L) {
                Observable.timer(timeLeft, TimeUnit.MILLISECONDS)
                    .map { battleSide }
            } else {
                Observable.just(battleSide)
            }
        }
}
