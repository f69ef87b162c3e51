/*
 * Extends RewardProviderConfig with video settings, overriding amount to read "amount" and adding
 * showCountdown, with 0 and false passed as the defaults.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

open class RewardedVideoConfig(private val config: RewardConfigContainer) : RewardProviderConfig(config) {
    override val amount: Int
        get() = config.getInt("amount", 0)
    val showCountdown: Boolean
        get() = config.getBool("showCountdown", false)
}
