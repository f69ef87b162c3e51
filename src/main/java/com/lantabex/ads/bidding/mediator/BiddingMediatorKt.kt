/*
 * Holds the bidding helpers for ad requests and mediators. They set and read a request-extras flag
 * that blocks bidding, copy a request into a bid request, wrap a mediator in BiddingMediator, and
 * migrate the per-ad-type amazon sync config into one bidding config. The migration reads five ad
 * types in a fixed order and carries app settings and the smallest positive timeout across them.
 * It then builds one settings object plus ad unit entries and nests the result under amazon, the
 * network key and bidding.
 */
@file:JvmName("BiddingMediatorKt")

package com.lantabex.ads.bidding.mediator

import com.google.gson.JsonObject
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.bidding.TmgBidRequest
import com.lantabex.ads.bidding.config.BiddingRequestConfig
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.nestedAs
import com.lantabex.ads.config.toConfigContainer
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.addExtras
import io.wondrous.sns.data.config.ConfigContainer

private const val TAG = "BiddingMediator"

private const val EXTRA_KEY_DISABLE_BIDDING = "tmg.bidding.disable"

fun TmgAdRequest.blockBidding(): TmgAdRequest {
    return addExtras(
        EXTRA_KEY_DISABLE_BIDDING to true
    )
}

internal fun TmgAdRequest.isBiddingBlocked(): Boolean {
    // A missing key or a non-Boolean value gives false, so only an explicit true blocks bidding.
    return extras[EXTRA_KEY_DISABLE_BIDDING] as? Boolean == true
}

/**
 * Collects the per-ad-type amazon sync settings into a single config nested under bidding.<biddingNetworkKey>.
 */
internal fun ConfigContainer.migrateToConfigV2(biddingNetworkKey: String): ConfigContainer {
    AdsLogging.logd("Config before: $this}")
    val adUnits = JsonObject()
    var appKey: String? = null
    var enableTestMode = false
    var enableLocation = false
    var contentUrl: String? = null
    // smallest positive timeout found so far, in seconds
    var timeout = 0
    // Order matters here: later ad types overwrite appKey, test mode, location and contentUrl.
    // Each ad unit entry takes the timeout known so far. Example: banner at 3000 ms and mrec at
    // 2000 ms give banner 3, mrec 2 and a final timeout of 2.
    arrayListOf("banner", "mrec", "rv", "video", "interstitial").forEach { adType ->
        val syncConfig = getContainer("$.bidding.$adType.sync")

        val amazonConfig = syncConfig.getContainer("amazon")
        amazonConfig.getString("appKey")?.let { key ->
            appKey = key

            // Integer division truncates, so 1500 ms becomes 1 and 999 ms becomes 0, which the
            // positive check then ignores.
            val aTimeoutSeconds = syncConfig.getInt("timeoutMillis") / 1000
            if ((timeout == 0 || timeout > aTimeoutSeconds) && aTimeoutSeconds > 0) {
                timeout = aTimeoutSeconds
            }
            enableTestMode = amazonConfig.getBoolean("enableTestMode")
            enableLocation = amazonConfig.getBoolean("enableLocation")
            amazonConfig.getString("contentUrl")?.let {
                contentUrl = it
            }
            // These two keys are shared by all ad types, so a later ad type that has them replaces
            // the earlier entry.
            amazonConfig.getString("adUnitIdVideoInterstitial")?.let {
                adUnits.add("videoInterstitial", mergeJsonElements(
                    JsonObject().apply {
                        addProperty("adUnitId", it)
                        if (timeout > 0) addProperty("timeout", timeout)
                    }
                ))
            }
            amazonConfig.getString("adUnitIdStaticInterstitial")?.let {
                adUnits.add("staticInterstitial", mergeJsonElements(
                    JsonObject().apply {
                        addProperty("adUnitId", it)
                        if (timeout > 0) addProperty("timeout", timeout)
                    }
                ))
            }
            adUnits.add(adType, mergeJsonElements(
                JsonObject().apply {
                    amazonConfig.getString("adUnitId")?.let {
                        addProperty("adUnitId", it)
                    }
                    if (timeout > 0) addProperty("timeout", timeout)
                }
            ))
        }
    }
    // The timeout sits beside the amazon object, which holds the app settings merged with every ad
    // unit entry.
    val migrateBiddingConfig = mergeJsonElements(
        JsonObject().apply {
            if (timeout > 0) addProperty("timeout", timeout)
        },
        mergeJsonElements(
                JsonObject().apply {
                    // If no ad type had an amazon appKey, Gson stores this as a JSON null.
                    addProperty("appKey", appKey)
                    addProperty("enableTestMode", enableTestMode)
                    addProperty("locationEnabled", enableLocation)
                    contentUrl?.let { addProperty("contentUrl", it) }
                },
                adUnits
            ).nestedAs("amazon")
    )
    val fase = migrateBiddingConfig.nestedAs(biddingNetworkKey).nestedAs("bidding").toConfigContainer()
    AdsLogging.logd("Config after: $fase")
    return fase
}

internal fun TmgAdRequest.toBidRequest(config: BiddingRequestConfig): TmgBidRequest {
    // The extras, including any bidding-block flag, are carried into the bid request.
    return TmgBidRequest(adType, waterfallRequestId, keywords, extras, config)
}

/**
 * Wraps the given [AdMediator] in a [BiddingMediator] that adds the ability to handle bidding networks.
 */
fun AdMediator.withBidding(repo: TmgAdsConfigRepository): AdMediator {
    return BiddingMediator(this, repo)
}
