/*
 * Reads a rewarded video placement's required name from its config on each access, throwing
 * IllegalStateException when it is missing.
 */
package io.wondrous.sns.rewards.video

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig

data class RewardPlacement(private val config: RewardConfigContainer) : RewardedVideoConfig(config) {
    /**
     * Placement name from the config.
     */
    val name: String
        get() = checkNotNull(config.getString("name", null)) // required field
}
