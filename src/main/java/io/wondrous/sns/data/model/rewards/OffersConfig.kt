/*
 * Keeps OffersConfig usable as a subclass of RewardProviderConfig that adds nothing, and directs
 * callers to use RewardProviderConfig directly.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

@Deprecated(message = "Unnecessary wrapper around `RewardProviderConfig`", replaceWith = ReplaceWith("RewardProviderConfig", "io.wondrous.sns.data.model.RewardProviderConfig"))
open class OffersConfig(config: RewardConfigContainer) : RewardProviderConfig(config)
