package io.wondrous.sns.rewards.revu

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

/**
 * Adds no members of its own; the ad unit id and app key are read through RewardProviderConfig.
 */
internal class RevUConfig(config: RewardConfigContainer) : RewardProviderConfig(config)
