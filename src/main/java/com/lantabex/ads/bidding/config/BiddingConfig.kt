/*
 * Reads bidding settings from a shared ConfigContainer using paths under "$.bidding" built from
 * adNetworkInfo, a network name and, if given, an ad format. Each container lookup goes through
 * setCallbacks with TAG and its own path before it is returned or wrapped. The timeout, EU bidding
 * and location getters read their experiments from the same container on every access.
 */
package com.lantabex.ads.bidding.config

import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.setCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment

class BiddingConfig(private val config: ConfigContainer, val adNetworkInfo: String) {
    private companion object {
        const val TAG = "BiddingConfig"
        val LOCATION_ENABLED = BooleanExperiment.createExperiment("privacy.locationEnabled")
        val BIDDING_ENABLED_FOR_EU = BooleanExperiment.createExperiment("$.bidding.enabledForEuUsers")
        val TIMEOUT = IntegerExperiment.createExperiment("$.bidding.timeout", 2)
    }
    private fun forAdType(networkName: String, adType: String): BiddingRequestConfig {
        // For example, adNetworkInfo "a", network "n" and format "rv" give "$.bidding.a.n.rv".
        val path = "$.bidding.${adNetworkInfo}.${networkName}.${adType}"
        return BiddingRequestConfig(config.getContainer(path).setCallbacks(TAG, path))
    }

    fun forNetwork(network: String): ConfigContainer {
        val path = "$.bidding.${adNetworkInfo}.$network"
        return config.getContainer(path).setCallbacks(TAG, path)
    }

    /**
     * Maps seven AdTypes to path segments; any other type throws IllegalStateException.
     */
    fun forRequest(request: TmgAdRequest, networkName: String): BiddingRequestConfig = when (request.adType) {
        AdType.Banner -> forAdType(networkName, "banner")
        AdType.Mrec -> forAdType(networkName, "mrec")
        AdType.InlineVideo -> forAdType(networkName, "video")
        AdType.RewardedVideo -> forAdType(networkName, "rv")
        AdType.Interstitial, -> forAdType(networkName, "interstitial")
        AdType.StaticInterstitial -> forAdType(networkName, "staticInterstitial")
        AdType.VideoInterstitial, -> forAdType(networkName, "videoInterstitial")
        else -> throw IllegalStateException("Unexpected AdType ${request.adType}")
    }
    /**
     * Reads the TIMEOUT experiment, which is created with 2, and converts it to Long on every
     * access.
     */
    internal val timeout: Long get() = TIMEOUT.getValue(config).toLong()
    val isBiddingEnabledForEuUsers: Boolean get() = BIDDING_ENABLED_FOR_EU.isOn(config)
    val isLocationEnabled: Boolean get() = LOCATION_ENABLED.isOn(config)

    /**
     * Same path as forNetwork, but wrapped as a BiddingRequestConfig instead of a raw container.
     */
    fun forRequest(networkName: String): BiddingRequestConfig {
        val path = "$.bidding.${adNetworkInfo}.$networkName"
        return BiddingRequestConfig(config.getContainer(path).setCallbacks(TAG, path))
    }
}
