/*
 * Accepts a reward config only when its TmgMediatorConfig wrapper validates, returning null
 * otherwise, and supplies the mediator found in the plugin registry without reading the config it
 * is given.
 */
package sns.rewards.video.tmg

import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.getAdMediator
import com.lantabex.ads.plugin.PluginsRegistry

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

import sns.rewards.video.tmg.internal.TmgMediatorConfig

class DefaultProtocol(
    private val plugins: PluginsRegistry,
) : MediatorRewardsProtocol {

    override fun takeConfig(config: RewardConfigContainer): RewardProviderConfig? {
        return TmgMediatorConfig(config).takeIf { it.validate() }
    }

    override fun createMediator(config: RewardProviderConfig): AdMediator? = plugins.getAdMediator()
}
