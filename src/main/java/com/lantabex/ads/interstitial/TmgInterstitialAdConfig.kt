/*
 * Holds interstitial settings read from JSON through Gson; parseConfigSafely logs and returns null
 * for null input or any parse failure.
 */
package com.lantabex.ads.interstitial

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.lantabex.ads.AdsLogging

data class TmgInterstitialAdConfig(
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("maxImpressionsPerDay")
        val maxImpressionsPerDay: Int,
        @SerializedName("maxImpressionsPerHour")
        val maxImpressionsPerHour: Int,
        @SerializedName("minSectionVisitsRequired")
        val minSectionVisitsRequired: Int,
        @SerializedName("minSectionVisitsInterval")
        val minSectionVisitsInterval: Int
) {
    companion object {
        /**
         * Gson fills the fields reflectively without calling the Kotlin constructor, so a missing
         * key leaves its field false or 0 instead of failing the parse.
         */
        fun parseConfigSafely(jsonConfig: String?): TmgInterstitialAdConfig? {
            if (jsonConfig == null) return null

            return try {
                Gson().fromJson(jsonConfig, TmgInterstitialAdConfig::class.java)
            } catch (e: Exception) {
                AdsLogging.logd("failed to parse json config: $jsonConfig", "com.lantabex.ads.interstitial.parseConfig", e)
                null
            }
        }
    }
}
