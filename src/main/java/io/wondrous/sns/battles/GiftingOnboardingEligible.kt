/*
 * Passes an onboarding config only when viewer battles gifting is enabled and the gifts onboarding
 * preference is still false.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig

internal class GiftingOnboardingEligible(private val viewModel: BattlesViewModel) : (LiveOnboardingConfig) -> Boolean {
    override fun invoke(it: LiveOnboardingConfig): Boolean {
        return it.viewerBattlesGiftingEnabled && !viewModel.battlesGiftsOnboardingPreference.get()
    }
}
