/*
 * For one onboarding config, turns each round start delay value into a delayed onboarding triple.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class OnboardingTooltipSwitch(
    private val roundStartDelay: Observable<Long>,
    private val broadcastId: String,
    private val battle: SnsBattle
) : (LiveOnboardingConfig) -> ObservableSource<Triple<LiveOnboardingConfig, String, SnsBattle>> {
    override fun invoke(
        config: LiveOnboardingConfig
    ): ObservableSource<Triple<LiveOnboardingConfig, String, SnsBattle>> {
        // switchMap cancels a pending delayed emission when a newer delay arrives, and the
        // caller's switchMap does the same when a newer config arrives.
        return roundStartDelay.switchMap(OnboardingTooltipDelay(config, broadcastId, battle))
    }
}
