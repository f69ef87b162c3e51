package io.wondrous.sns.rewards.adjoe

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

/**
 * Adds no members of its own; the ad unit id and the other settings are read through
 * RewardProviderConfig.
 */
internal class AdJoeConfig(config: RewardConfigContainer) : RewardProviderConfig(config)
