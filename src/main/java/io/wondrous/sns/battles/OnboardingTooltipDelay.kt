/*
 * Emits the onboarding triple once, after a delay made of the configured tooltip delay plus the
 * seconds until the round starts.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class OnboardingTooltipDelay(
    private val config: LiveOnboardingConfig,
    private val broadcastId: String,
    private val battle: SnsBattle
) : (Long) -> ObservableSource<Triple<LiveOnboardingConfig, String, SnsBattle>> {
    override fun invoke(
        roundStartDelay: Long
    ): ObservableSource<Triple<LiveOnboardingConfig, String, SnsBattle>> {
        // Example: a 5 second tooltip delay and 12 seconds to the round start delay the emission
        // by 17 seconds.
        val delaySeconds = config.viewerBattlesGiftingTooltipDelayInSeconds + roundStartDelay
        return Observable.just(Triple(config, broadcastId, battle))
            .delay(delaySeconds, TimeUnit.SECONDS)
    }
}
