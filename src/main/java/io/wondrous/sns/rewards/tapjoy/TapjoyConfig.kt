/*
 * Passes the given reward config container straight to RewardProviderConfig and adds nothing of
 * its own.
 */
package io.wondrous.sns.rewards.tapjoy

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

internal class TapjoyConfig(config: RewardConfigContainer) : RewardProviderConfig(config)
