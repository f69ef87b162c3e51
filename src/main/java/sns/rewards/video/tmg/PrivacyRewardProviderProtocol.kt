/*
 * Wraps another MediatorRewardsProtocol and forwards every call to it. The one difference is that
 * each created mediator is wrapped with withPrivacy using the given privacy awareness, while null
 * results pass through unchanged.
 */
package sns.rewards.video.tmg

import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.withPrivacy
import com.lantabex.ads.privacy.TmgPrivacyStatuteAwareness

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType

class PrivacyRewardProviderProtocol(
    private val delegate: MediatorRewardsProtocol,
    private val privacy: TmgPrivacyStatuteAwareness
) : MediatorRewardsProtocol {

    override fun createMediator(config: RewardProviderConfig): AdMediator? =
        delegate.createMediator(config)?.withPrivacy(privacy)

    override fun cleanup() {
        delegate.cleanup()
    }

    override val type: RewardType
        get() = delegate.type

    override fun takeConfig(config: RewardConfigContainer): RewardProviderConfig? =
        delegate.takeConfig(config)
}
