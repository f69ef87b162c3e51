/*
 * Takes the gift streaking section out of the live config, for callers that need only that
 * section.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftStreakingConfig
import io.wondrous.sns.data.config.LiveConfig

internal object GiftStreakingConfigSelector : (LiveConfig) -> GiftStreakingConfig {

    override fun invoke(liveConfig: LiveConfig) = liveConfig.giftStreakingConfig
}
