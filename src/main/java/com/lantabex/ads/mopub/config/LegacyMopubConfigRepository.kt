/*
 * Turns up to three optional ConfigHolder objects into the ConfigContainer stream that
 * TmgAdsConfigRepository expects. getAdsConfig merges the holders through mergeMopubConfigs and
 * converts the result with ConfigUtils, passing "$" as the second argument. Any exception during
 * the merge or the conversion is logged and replaced by an EmptyConfigContainer, so subscribers
 * get a container instead of an error.
 */
package com.lantabex.ads.mopub.config

import com.lantabex.ads.AdsLogging
import com.lantabex.ads.banner.TmgBannerAds
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.interstitial.TmgInterstitialAds
import com.lantabex.ads.mopub.TmgMopubAds
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.reactivex.Observable

/**
 * A shim configuration layer migrating ConfigHolder to ConfigContainer
 */
@Deprecated("Temporary shim for migrating ConfigHolder to ConfigContainer")
class LegacyMopubConfigRepository(
    private val mopub: TmgMopubAds.ConfigHolder? = null,
    private val banner: TmgBannerAds.ConfigHolder? = null,
    private val interstitial: TmgInterstitialAds.ConfigHolder? = null
) : TmgAdsConfigRepository {

    override fun getAdsConfig(): Observable<ConfigContainer> {
        // fromCallable waits for a subscription before doing the work, so every subscriber repeats
        // the merge and the conversion.
        return Observable.fromCallable { ConfigUtils.toConfigContainer(mergeMopubConfigs(mopub, banner, interstitial), "\$") }
            .onErrorReturn {
                AdsLogging.logd("Error parsing configs $it", throwable = it)
                EmptyConfigContainer()
            }
    }
}
