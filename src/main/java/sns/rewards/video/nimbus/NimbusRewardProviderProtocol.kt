/*
 * Builds the Nimbus ad mediator for rewarded video. takeConfig wraps the raw container in
 * NimbusRewardConfig, and createMediator then reads the app key and ad unit id from it.
 * Viewability is resolved for the placement named by the current activity's
 * RewardsProviderViewModel. Data usage and location come from the plugin registry, and privacy
 * storage is built from the context.
 */
package sns.rewards.video.nimbus

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.lantabex.ads.TmgAds
import com.lantabex.ads.data.vendorLocationProvider
import com.lantabex.ads.mediator.nimbus.NimbusMediator
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import com.lantabex.ads.privacy.dataUsage

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.asActivityOrNull

import sns.rewards.RewardsProviderViewModel
import sns.rewards.video.tmg.MediatorRewardsProtocol

class NimbusRewardProviderProtocol @JvmOverloads constructor(
    private val context: Context,
    private val plugins: PluginsRegistry,
    private val appDefinition: AppDefinition,
    private val isTestModeEnabled: Boolean = false,
    private val domainName: String = appDefinition.appId,
) : MediatorRewardsProtocol {
    override val type: RewardType = NimbusRewardType

    /**
     * Recomputed on each read: null when the ads UI context is not an AppCompatActivity, otherwise
     * the activity-scoped view model, so the placement comes from whichever activity is current
     * when the mediator is created.
     */
    private val viewModel: RewardsProviderViewModel?
        get() = (TmgAds.uiContext().asActivityOrNull() as? AppCompatActivity)?.let { activity ->
            ViewModelProvider(activity).get(RewardsProviderViewModel::class.java)
        }

    override fun takeConfig(config: RewardConfigContainer): RewardProviderConfig =
        NimbusRewardConfig(config)

    override fun createMediator(config: RewardProviderConfig): NimbusMediator {
        val appKey = config.getAppKey() ?: ""
        val adUnitId = config.getAdUnitId() ?: ""
        // Null and empty keys are both treated as missing, and either one makes the method throw
        // instead of returning a mediator.
        if (appKey.isNotEmpty() && adUnitId.isNotEmpty()) {
            return NimbusMediator(
                config = NimbusMediatorConfig.createTmgAdsConfigRepository(
                    appKey = appKey,
                    adUnitId = adUnitId,
                    appName = appDefinition.appName,
                    domainName = domainName,
                    viewabilityEnabled = if (config is NimbusRewardConfig) {
                        // A null placement name (no view model, or none set) skips the
                        // per-placement override and falls to the "defaultPlacement" override,
                        // then to the base config.
                        config.viewabilityEnabledForPlacement(viewModel?.placementName, true)
                    } else {
                        // Configs of other types get viewability enabled.
                        true
                    },
                    isTestMode = isTestModeEnabled,
                ),
                dataUsage = plugins.dataUsage,
                locationProvider = plugins.vendorLocationProvider,
                privacyStorage = IabUsPrivacyStorage(context),
            )
        } else {
            throw IllegalStateException("Nimbus Mediator initialization failed due to missing config keys")
        }
    }
}
