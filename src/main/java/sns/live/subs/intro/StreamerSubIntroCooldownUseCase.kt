/*
 * Decides when the streamer subscriptions intro may be shown, using the configured cooldown and
 * the stored last-shown timestamp. show() combines both streams and emits after the remaining
 * wait. updateShown() stores the current time as the new last-shown value.
 */
package sns.live.subs.intro

import com.meetme.utils.rxjava.now

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SettingsRepository

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.live.subs.data.StreamerSubscriptionIntroConfig
import sns.option.getOrElse

class StreamerSubIntroCooldownUseCase @Inject constructor(configRepository: ConfigRepository, private val settingsRepository: SettingsRepository) {

    companion object {
        private const val STREAMER_SUBSCRIPTIONS_INTRO_LAST_SHOWN = "streamer_subscriptions_intro_last_shown_timestamp"
    }

    private val configUpdates: Observable<StreamerSubscriptionIntroConfig> =
            configRepository.liveConfig
                .map { it.streamerSubscriptionConfig.introConfig }
    /**
     * A timestamp that was never stored counts as 0, so the intro is due at once unless the
     * cooldown exceeds the current time.
     */
    private val lastShownUpdates: Observable<Long> =
            settingsRepository.getLong(STREAMER_SUBSCRIPTIONS_INTRO_LAST_SHOWN)
                    .map { it.getOrElse { 0L } }

    // Timestamp at which the intro may be shown again: last shown time plus the configured cooldown
    private val nextShowUpdates: Observable<Long> = Observable.combineLatest(configUpdates, lastShownUpdates,
            BiFunction<StreamerSubscriptionIntroConfig, Long, Long> { introConfig, lastShown ->
        lastShown + introConfig.cooldownMs
    })

    /**
     * switchMap drops any pending timer when the config or the timestamp changes. Example: last
     * shown at 1000, a cooldown of 500 and a current time of 1200 give a 300 ms timer.
     */
    fun show(): Observable<Unit> = nextShowUpdates.switchMap { nextShow ->
        val delay = nextShow - now()
        if (delay > 0) {
            Observable.timer(delay, TimeUnit.MILLISECONDS).map { Unit }
        } else {
            Observable.just(Unit)
        }
    }

    fun updateShown() {
        // The write is started, and its result is never observed.
        settingsRepository.setLong(STREAMER_SUBSCRIPTIONS_INTRO_LAST_SHOWN, now()).subscribe()
    }
}
