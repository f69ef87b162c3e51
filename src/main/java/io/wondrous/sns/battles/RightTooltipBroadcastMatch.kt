/*
 * True when the onboarding triple's broadcast id equals the broadcast id of the battle's right
 * streamer, which selects the right-side tooltip.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle

internal object RightTooltipBroadcastMatch : (Triple<LiveOnboardingConfig, String, SnsBattle>) -> Boolean {
    override fun invoke(triple: Triple<LiveOnboardingConfig, String, SnsBattle>): Boolean =
        triple.second == triple.third.rightStreamer.broadcastId
}
