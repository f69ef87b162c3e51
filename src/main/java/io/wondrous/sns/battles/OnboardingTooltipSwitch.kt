package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle
import unnamed.ou8
import unnamed.yv8

internal class OnboardingTooltipSwitch(
    private val roundStartDelay: ou8<Long>,
    private val broadcastId: String,
    private val battle: SnsBattle
) : (LiveOnboardingConfig) -> yv8<Triple<LiveOnboardingConfig, String, SnsBattle>> {
    override fun invoke(
        config: LiveOnboardingConfig
    ): yv8<Triple<LiveOnboardingConfig, String, SnsBattle>> {
        // Each round start delay value is turned into a delayed tooltip emission built with this
        // config.
        return roundStartDelay.switchMap(OnboardingTooltipDelay(config, broadcastId, battle))
    }
}
