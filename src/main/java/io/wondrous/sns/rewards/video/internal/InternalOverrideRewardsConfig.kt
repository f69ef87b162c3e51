/*
 * Decorates a RewardsConfigV2 so that only the provider named forProviderName gets its config
 * wrapped with the ad unit override, while every other member comes straight from the delegate.
 */
package io.wondrous.sns.rewards.video.internal

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.config.RewardPlacementConfigV2
import io.wondrous.sns.data.config.RewardsConfigV2

internal class InternalOverrideRewardsConfig(
        private val delegate: RewardsConfigV2,
        private val adUnitOverride: String,
        private val forProviderName: String
) : RewardsConfigV2 by delegate {

    override fun getProviderConfig(providerName: String): RewardConfigContainer =
            delegate.getProviderConfig(providerName)
                    .let { config ->
                        // Wrap the delegate in the override
                        if (providerName == forProviderName) {
                            // Matching uses exact, case-sensitive string equality, so "A" against
                            // "a" leaves the config unwrapped.
                            InternalOverrideRewardProviderConfig(config, adUnitOverride)
                            // Default to the delegate's implementation
                        } else {
                            config
                        }
                    }

}
