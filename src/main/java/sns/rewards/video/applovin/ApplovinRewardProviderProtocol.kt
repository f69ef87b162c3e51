/*
 * Creates AppLovin mediators from validated configs and keeps only the most recent one. Each new
 * creation, and each cleanup, destroys the mediator created before. A caller therefore must not
 * keep using an old mediator after asking for a new one.
 */
package sns.rewards.video.applovin

import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.applovin.ApplovinMediator
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.dataUsage
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import sns.rewards.video.tmg.MediatorRewardsProtocol

class ApplovinRewardProviderProtocol(
    private val plugins: PluginsRegistry = PluginsRegistry.singleton
) : MediatorRewardsProtocol {
    /**
     * The last mediator handed out; it is destroyed before being replaced or on cleanup.
     */
    private var lastSeenMediator: AdMediator? = null

    override val type: RewardType
        get() = ApplovinRewardType

    override fun cleanup() {
        lastSeenMediator?.destroy()
        lastSeenMediator = null
    }

    override fun takeConfig(config: RewardConfigContainer): RewardProviderConfig? {
        // A config missing either the app key or the ad unit id yields null.
        return ApplovinRewardConfig(config).takeIf { it.validate() }
    }

    override fun createMediator(config: RewardProviderConfig): ApplovinMediator? {
        // The previous mediator is destroyed even when the new config is rejected and null is
        // returned.
        lastSeenMediator?.destroy()
        lastSeenMediator = null
        return (config as? ApplovinRewardConfig)?.let { c ->
            val appKey = c.getAppKey() ?: return null
            val adUnitId = c.getAdUnitId() ?: return null
            ApplovinMediator(
                config = ApplovinMediatorConfig(
                    ApplovinMediatorConfig.createApplovinConfigContainer(
                        appKey = appKey,
                        placement = "",
                        zone = "",
                        adUnitId = adUnitId
                    )
                ),
                dataUsage = plugins.dataUsage,
                registry = plugins
            ).also { lastSeenMediator = it }
        }

    }
}
