package com.lantabex.ads.mopub.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lantabex.ads.TmgAds
import com.lantabex.ads.banner.TmgBannerAds
import com.lantabex.ads.interstitial.TmgInterstitialAds
import com.lantabex.ads.mopub.TmgMopubAds

/**
 * The legacy JSON configs of the three holders under one root: "mopub" (TmgMopubConfig),
 * "banner" (TmgBannerAdConfig) and "interstitial" (TmgInterstitialAdConfig). A missing holder or
 * config leaves its key out.
 *
 * @throws com.google.gson.JsonSyntaxException when a config is not valid JSON
 */
internal fun mergeMopubConfigs(
    mopub: TmgMopubAds.ConfigHolder?,
    banner: TmgBannerAds.ConfigHolder?,
    interstitial: TmgInterstitialAds.ConfigHolder?
): JsonElement = JsonObject().apply {
    mopub?.tmgMopubConfigJson()?.let { add("mopub", TmgAds.gson.fromJson(it, JsonElement::class.java)) }
    banner?.tmgBannerAdsConfigJson()?.let { add("banner", TmgAds.gson.fromJson(it, JsonElement::class.java)) }
    interstitial?.tmgInterstitialAdsConfigJson()?.let { add("interstitial", TmgAds.gson.fromJson(it, JsonElement::class.java)) }
}
