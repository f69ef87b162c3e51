/*
 * True when the onboarding triple's broadcast id equals the broadcast id of the battle's left
 * streamer, which selects the left-side tooltip.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.battles.SnsBattle

internal object LeftTooltipBroadcastMatch : (Triple<LiveOnboardingConfig, String, SnsBattle>) -> Boolean {
    override fun invoke(triple: Triple<LiveOnboardingConfig, String, SnsBattle>): Boolean =
        triple.second == triple.third.leftStreamer.broadcastId
}
