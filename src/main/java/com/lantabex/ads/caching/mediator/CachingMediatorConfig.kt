/*
 * Builds per-ad-type cache settings from a config container, and can also build a config container
 * and repository that hold only cache sizes. cacheConfigForAdType reads the "$.cache.<type>"
 * section for banner, mrec and native ads; native ads also take ad unit ids from this mediator's
 * own mediation section. createCacheConfigContainer produces the same "$.cache.<type>" layout from
 * plain sizes, and createTmgAdsConfigRepository serves that container through the repository
 * interface.
 */
package com.lantabex.ads.caching.mediator

import androidx.annotation.RestrictTo
import com.google.gson.JsonPrimitive
import com.lantabex.ads.AdType
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.config.TmgAdsConfigRepository
import io.reactivex.Observable
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.StringListExperiment

class CachingMediatorConfig(
    private val config: ConfigContainer,
    mediatorName: String = "",
) {
    /**
     * Resolved once at construction from mediatorName; only the native branch reads from it.
     */
    private val mediationConfig = config.getContainer("$.mediation.$mediatorName")

    /**
     * Each call builds a new CacheConfig from the current container; any type other than Banner,
     * Mrec or Native throws, so callers must filter first.
     */
    internal fun cacheConfigForAdType(adType: AdType): CacheConfig {
        return when (adType) {
            AdType.Banner -> CacheConfig(
                config = config.getContainer("$.cache.banner"),
            )

            AdType.Mrec -> CacheConfig(
                config = config.getContainer("$.cache.mrec"),
            )

            AdType.Native -> CacheConfig(
                config = config.getContainer("$.cache.native"),
                adUnitIds = AD_UNIT_IDS_NATIVE.getValue(mediationConfig),
            )

            else -> throw Exception("Unsupported AdType: $adType")
        }
    }

    companion object {
        /** The ad unit ids of native ads, in the mediator's own config. */
        private val AD_UNIT_IDS_NATIVE = StringListExperiment.createExperiment("adUnitIdsNative")

        /**
         * Each size is wrapped as {type: {size: n}}, the three objects are merged, and the result
         * is nested under "cache", matching the "$.cache.<type>" paths read by
         * cacheConfigForAdType.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun createCacheConfigContainer(
            bannerSize: Int,
            mrecSize: Int,
            nativeSize: Int,
        ): ConfigContainer =
            ConfigUtils.toConfigContainer(
                ConfigUtils.nestedAs(
                    ConfigUtils.mergeJsonElements(
                        ConfigUtils.nestedAs(
                            ConfigUtils.nestedAs(
                                JsonPrimitive(bannerSize),
                                key = "size",
                            ),
                            key = "banner",
                        ),
                        ConfigUtils.nestedAs(
                            ConfigUtils.nestedAs(
                                JsonPrimitive(mrecSize),
                                key = "size",
                            ),
                            key = "mrec",
                        ),
                        ConfigUtils.nestedAs(
                            ConfigUtils.nestedAs(
                                JsonPrimitive(nativeSize),
                                key = "size",
                            ),
                            key = "native",
                        ),
                    ),
                    key = "cache",
                )
            )

        /**
         * With the default sizes of 0, every ad type gets a cache size of 0.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun createTmgAdsConfigRepository(
            bannerSize: Int = 0,
            mrecSize: Int = 0,
            nativeSize: Int = 0,
        ): TmgAdsConfigRepository =
            object : TmgAdsConfigRepository {
                override fun getAdsConfig(): Observable<ConfigContainer> {
                    // Emits one container and then completes, so subscribers never see a later
                    // config change.
                    return Observable.just(createCacheConfigContainer(bannerSize, mrecSize, nativeSize))
                }
            }
    }
}
