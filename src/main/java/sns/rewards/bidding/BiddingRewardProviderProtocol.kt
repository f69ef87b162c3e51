/*
 * Wraps another mediator protocol so that each mediator it creates also gets privacy handling and
 * a bidding layer. When a mediator is requested, the placement name comes from the fixed override,
 * then from the view model of the current UI activity, then falls back to "defaultPlacement". That
 * placement's override config becomes a JSON config repository for the bidding layer. Type, config
 * parsing and cleanup pass straight through to the delegate.
 */
package sns.rewards.bidding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.internal.LegacyJsonConfigRepository
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.withPrivacy
import com.lantabex.ads.plugin.PluginsRegistry
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.BiddingConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.asActivityOrNull
import sns.rewards.RewardsProviderViewModel
import sns.rewards.video.tmg.MediatorRewardsProtocol

class BiddingRewardProviderProtocol(
    private val delegate: MediatorRewardsProtocol,
    private val plugins: PluginsRegistry = PluginsRegistry.singleton,
    private val containerName: String = "rv",
    private val forcePlacementName: String? = null
): MediatorRewardsProtocol {

    constructor(
        delegate: MediatorRewardsProtocol,
        plugins: PluginsRegistry,
        containerName: String
    ) : this(delegate, plugins, containerName, null)

    /**
     * Yields null when the current UI context resolves to no activity; otherwise the view model
     * comes from that activity's store.
     */
    private fun getViewModel(): RewardsProviderViewModel? {
        return (asActivityOrNull(TmgAds.uiContext()) as AppCompatActivity?)?.let {
            ViewModelProvider(it).get(RewardsProviderViewModel::class.java)
        }
    }

    /**
     * Adds one JSON entry per bidding provider, keyed by its name, so two providers with the same
     * name leave only the last one, because JsonObject.add replaces the earlier entry.
     */
    private fun RewardConfigContainer.toBiddingConfigRepository(): TmgAdsConfigRepository {
        val container = BiddingConfig(this)

        val providers = container.biddingProviders

        val obj = JsonObject().apply {
            providers.forEach { config ->
                AdsLogging.logd("Provider: ${config.name} ${config.appKey}/${config.adUnitId}")
                add(config.name, JsonObject().apply {
                    addProperty("appKey", config.appKey)
                    addProperty("adUnitId", config.adUnitId)
                    addProperty("enableLocation", config.enableLocation)
                    addProperty("enableTestMode", config.enableTestMode)
                })
            }
            // A timeout that is not positive falls back to 2000 ms: 0 or -5 both give 2000, while
            // 1500 stays 1500.
            addProperty("timeoutMillis", container.timeoutMillis.takeIf { it > 0 } ?: 2000L)
        }
        // The three nestedAs calls apply "sync", then the container name, then "bidding",
        // innermost first, so the default container name "rv" sits between them.
        return ConfigUtils.nestedAs(ConfigUtils.nestedAs(ConfigUtils.nestedAs(obj, "sync"), containerName), "bidding")
            .let { LegacyJsonConfigRepository(it) }
    }

    /**
     * Null when the config has no override for this placement.
     */
    private fun RewardProviderConfig.toBiddingConfigRepository(placementName: String): TmgAdsConfigRepository? {
        return getPlacementOverride(placementName)?.toBiddingConfigRepository()
    }

    override fun createMediator(config: RewardProviderConfig): AdMediator? {
        val placementName = forcePlacementName ?: getViewModel()?.placementName ?: "defaultPlacement"

        // With no placement override, an empty config repository is used, so the bidding layer is
        // still added.
        val configRepo = config.toBiddingConfigRepository(placementName) ?: LegacyJsonConfigRepository(EmptyConfigContainer())
        // A null from the delegate passes straight through with no wrappers; otherwise privacy
        // wraps the raw mediator and bidding wraps that result.
        return delegate.createMediator(config)?.withPrivacy(plugins)?.withBidding(configRepo)
    }

    override fun takeConfig(config: RewardConfigContainer): RewardProviderConfig? {
        return delegate.takeConfig(config)
    }

    override val type: RewardType
        get() = delegate.type

    override fun cleanup() {
        delegate.cleanup()
    }
}
