package com.lantabex.ads.banner

import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAdFetcher
import com.lantabex.ads.TmgRefreshingAdView
import com.lantabex.ads.caching.TmgAdsCache

/**
 * Manages the banner views of the app's placements (locations), built from the banner config:
 * each configured placement gets a refreshing view fed by a shared banner cache, and each
 * restricted placement one fed by the restricted cache. Placements not in the config get no view.
 */
@Deprecated(message = "To be replaced by AdMediator and agnostic composition")
class TmgBannerAds(val configHolder: ConfigHolder?) {

    @Deprecated(message = "To be replaced by mediator-agnostic AdPlugins, unaware of caching")
    interface Trait {
        val tmgBannerAds: TmgBannerAds
    }

    interface ConfigHolder {
        fun tmgBannerAdsConfigJson(): String?
    }

    private var configJson: String? = null
    private var parsedConfig: TmgBannerAdConfig? = null

    private var fetcher: TmgAdFetcher? = null
    private var restrictedFetcher: TmgAdFetcher? = null
    private var cache: TmgAdsCache? = null
    private var restrictedCache: TmgAdsCache? = null

    /** The view currently shown at each location. */
    private val views = mutableMapOf<String, TmgRefreshingAdView>()

    var statsListener: TmgAdsCache.AdStatsListener? = null
        set(value) {
            field = value
            cache?.statsListener = value
            restrictedCache?.statsListener = value
        }

    /**
     * Sets the fetchers the caches load through; restricted placements use [restrictedFetcher].
     */
    @JvmOverloads
    fun updateFetcher(fetcher: TmgAdFetcher?, restrictedFetcher: TmgAdFetcher? = fetcher) {
        this.fetcher = fetcher
        this.restrictedFetcher = restrictedFetcher
        cache?.updateAdFetcher(fetcher)
        restrictedCache?.updateAdFetcher(restrictedFetcher)
    }

    /**
     * Replaces the view at [location] with a new one fed by the placement's cache and returns it;
     * null (after removing any old view) when the config has no such placement.
     */
    fun refreshView(location: String): TmgRefreshingAdView? {
        checkIfConfigChanged()
        views.remove(location)?.destroy()

        val config = parsedConfig ?: return null
        val view = when {
            config.hasPlacement(location) -> {
                val refresh = config.refresh ?: return null
                cacheFor(config, restricted = false)?.let { TmgRefreshingAdView.create(it, refresh) }
            }
            config.hasRestrictedPlacement(location) -> {
                val refresh = config.restrictedRefresh ?: config.refresh ?: return null
                cacheFor(config, restricted = true)?.let { TmgRefreshingAdView.create(it, refresh) }
            }
            else -> null
        }
        if (view == null) {
            AdsLogging.logd("no banner for location $location.", LOG_TAG)
            return null
        }
        views[location] = view
        return view
    }

    /**
     * Destroys every banner view and both caches.
     */
    fun clear() {
        views.values.forEach { it.destroy() }
        views.clear()
        cache?.destroy()
        cache = null
        restrictedCache?.destroy()
        restrictedCache = null
    }

    private fun cacheFor(config: TmgBannerAdConfig, restricted: Boolean): TmgAdsCache? =
        if (restricted) {
            restrictedCache ?: config.restrictedCache?.let {
                TmgAdsCache(AdType.Banner, it, restrictedFetcher, "Banner-restricted-cache")
                    .also { cache -> cache.statsListener = statsListener; restrictedCache = cache }
            }
        } else {
            cache ?: config.cache?.let {
                TmgAdsCache(AdType.Banner, it, fetcher)
                    .also { cache -> cache.statsListener = statsListener; this.cache = cache }
            }
        }

    /**
     * A changed config clears every view and cache, so the next refreshView builds them anew.
     */
    private fun checkIfConfigChanged() {
        val json = configHolder?.tmgBannerAdsConfigJson()
        if (json != configJson) {
            AdsLogging.logd("updating banner config: {bannerConfigJson = $json}.", LOG_TAG)
            clear()
            configJson = json
            parsedConfig = TmgBannerAdConfig.parseConfigSafely(json)
        }
    }

    private companion object {
        const val LOG_TAG = "com.lantabex.ads.banner"
    }
}
