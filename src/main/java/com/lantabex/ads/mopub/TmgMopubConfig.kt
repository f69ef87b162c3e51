/*
 * Describes the MoPub ad setup as a tree that Gson fills from JSON. It holds optional fetchers for
 * the banner, restricted banner and mrec slots, plus bidding settings. parseConfigSafely turns a
 * JSON string into this tree and returns a config with every field null if any exception is
 * thrown.
 */
package com.lantabex.ads.mopub

import com.google.gson.annotations.SerializedName
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mopub.bidding.MopubBiddingConfig

/**
 * Holds configuration params for the app.
 * Ad unit ids and keywords name/values.
 */
data class TmgMopubConfig(
        @SerializedName("bannerFetcher") val bannerFetcher: Fetcher? = null,
        @SerializedName("restrictedBannerFetcher") val restrictedBannerFetcher: Fetcher? = null,
        @SerializedName("mrecFetcher") val mrecFetcher: Fetcher? = null,
        @SerializedName("bidding") val bidding: MopubBiddingConfig? = null
) {

    /**
     * Settings for one ad unit: its id, an activity-wrapper flag, optional keyword name/value
     * pairs and a debug flag.
     */
    data class Fetcher(
            @SerializedName("adUnitId") val adUnitId: String,
            @SerializedName("useActivityWrapper") val useActivityWrapper: Boolean = true,
            @SerializedName("keywords") val keywords: List<Keyword>? = null,
            @SerializedName("debugMode") val debugMode: Boolean = false
    )

    data class Keyword(
            @SerializedName("name") val name: String,
            @SerializedName("value") val value: String
    )

    companion object {
        fun parseConfigSafely(jsonConfig: String): TmgMopubConfig {
            return try {
                TmgAds.gson.fromJson(jsonConfig, TmgMopubConfig::class.java)
            } catch (e: Exception) {
                // The raw JSON goes into the log next to the exception so the bad input can be
                // inspected.
                AdsLogging.logd(messageTag = "com.lantabex.ads.mopub.parseConfig", message = "failed to parse json config: $jsonConfig", throwable = e)
                // Callers get an empty config with no fetchers or bidding instead of the
                // exception.
                TmgMopubConfig()
            }
        }
    }
}
