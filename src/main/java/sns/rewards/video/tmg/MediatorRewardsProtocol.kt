/*
 * Contract for reward providers that turn a config container into a provider config and then
 * create an ad mediator from that config.
 */
package sns.rewards.video.tmg

import com.lantabex.ads.mediator.AdMediator

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.video.tmg.internal.MediatorRewardType

interface MediatorRewardsProtocol {
    val type: RewardType
        get() = MediatorRewardType(RewardType.CATEGORY_VIDEO)

    /**
     * With these defaults, an implementation that overrides nothing reports the video category and
     * supplies neither a config nor a mediator.
     */
    fun takeConfig(config: RewardConfigContainer): RewardProviderConfig? = null

    fun createMediator(config: RewardProviderConfig): AdMediator? = null

    fun cleanup() {}
}
