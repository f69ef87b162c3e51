/*
 * Picks the banner or mrec section under "$.refresh" and wraps it in a RefreshConfig, attaching
 * logging callbacks to that section. The companion builds a matching container, with one interval
 * for both types, plus a repository that serves it.
 */
package com.lantabex.ads.mediator.config

import com.google.gson.JsonPrimitive
import com.lantabex.ads.AdType
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.nestedAs
import com.lantabex.ads.config.toConfigContainer
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class RefreshingMediatorConfig(
    private val config: ConfigContainer
) {

    /**
     * Built once per instance and returned for every ad type other than Banner and Mrec, so those
     * types get the default values.
     */
    private val emptyConfig =
        RefreshConfig(EmptyConfigContainer())

    internal fun refreshConfigForAdType(
        adType: AdType
    ): RefreshConfig {
        return when (adType) {
            // The callbacks get the same path as the lookup, so log lines show the full key.
            AdType.Banner -> RefreshConfig(
                config.getContainer("$.refresh.banner")
                    .setCallbacks(TAG, "$.refresh.banner")
            )
            AdType.Mrec -> RefreshConfig(
                config.getContainer("$.refresh.mrec")
                    .setCallbacks(TAG, "$.refresh.mrec")
            )
            else -> emptyConfig
        }
    }

    companion object {

        const val TAG = "RefreshingMediatorConfig"

        /**
         * unit.toSeconds truncates. For example, 1500 milliseconds becomes 1, and anything below
         * one second becomes 0, which turns refresh off.
         */
        internal fun createCacheConfigContainer(interval: Long, unit: TimeUnit): ConfigContainer {
            val bannerElement = JsonPrimitive(unit.toSeconds(interval))
                .nestedAs("defaultInterval")
                .nestedAs("banner")
            val mrecElement = JsonPrimitive(unit.toSeconds(interval))
                .nestedAs("defaultInterval")
                .nestedAs("mrec")
            return mergeJsonElements(bannerElement, mrecElement)
                .nestedAs("refresh")
                .toConfigContainer()
        }

        internal fun createTmgAdsConfigRepository(
            interval: Long,
            unit: TimeUnit
        ): TmgAdsConfigRepository {
            // Each subscription emits one freshly built container and then completes.
            return object : TmgAdsConfigRepository {
                override fun getAdsConfig(): Observable<ConfigContainer> {
                    return Observable.just(createCacheConfigContainer(interval, unit))
                }
            }
        }

    }

}
