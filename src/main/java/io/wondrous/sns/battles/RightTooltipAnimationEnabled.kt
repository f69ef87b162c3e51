/*
 * Reads the gifting animation flag from an onboarding triple's config for the right tooltip; the
 * broadcast id and the battle are ignored.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle

internal object RightTooltipAnimationEnabled : (Triple<LiveOnboardingConfig, String, SnsBattle>) -> Boolean {
    override fun invoke(triple: Triple<LiveOnboardingConfig, String, SnsBattle>): Boolean =
        triple.first.viewerBattlesGiftingAnimationEnabled
}
