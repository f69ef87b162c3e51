/*
 * Binds the passive mediator-based reward provider to the AppLovin protocol. The secondary
 * constructors build that protocol from a plugin registry. The four-argument constructor first
 * wraps it in a privacy-aware protocol, so callers choose whether privacy handling applies by
 * picking a constructor.
 */
package sns.rewards.video.applovin

import android.content.Context
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.TmgPrivacyStatuteAwareness
import io.wondrous.sns.data.RewardRepository
import sns.rewards.video.tmg.MediatorRewardsProtocol
import sns.rewards.video.tmg.PassiveMediatorRewardProvider
import sns.rewards.video.tmg.PrivacyRewardProviderProtocol

class ApplovinRewardProvider(
    context: Context,
    rewardRepository: RewardRepository,
    protocol: MediatorRewardsProtocol
) 
    : PassiveMediatorRewardProvider(context, rewardRepository, protocol) {
    constructor(
        context: Context,
        rewardRepository: RewardRepository,
        plugins: PluginsRegistry
    ) : this(context, rewardRepository, ApplovinRewardProviderProtocol(plugins))

    constructor(
        context: Context,
        rewardRepository: RewardRepository,
        plugins: PluginsRegistry,
        privacy: TmgPrivacyStatuteAwareness
    ) : this(context, rewardRepository, PrivacyRewardProviderProtocol(ApplovinRewardProviderProtocol(plugins), privacy))
}
