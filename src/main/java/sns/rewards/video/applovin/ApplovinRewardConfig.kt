/*
 * AppLovin reward config: the amount counts only when it is positive, and validity needs both an
 * ad unit id and an app key.
 */
package sns.rewards.video.applovin

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

data class ApplovinRewardConfig(private val config: RewardConfigContainer) : RewardProviderConfig(config) {
    override val amount: Int?
        get() = config.getInt("amount", 0).takeIf { it > 0 }

    override fun toString(): String = "ApplovinRewardConfig($config)"

    override fun validate(): Boolean = getAdUnitId() != null && getAppKey() != null
}
