/*
 * Deprecated Gson model of banner ad settings, with normal and restricted versions of the cache,
 * placement and refresh config. Placement checks count a null name or a missing list as no match.
 * Parsing turns null or malformed JSON into null instead of throwing.
 */
package com.lantabex.ads.banner

import com.google.gson.annotations.SerializedName
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAdRefreshConfig
import com.lantabex.ads.TmgAds
import com.lantabex.ads.caching.TmgAdsCacheConfig

@Deprecated("Replace with TmgAdsCacheConfigRepository")
data class TmgBannerAdConfig(
    @SerializedName("cache")
    val cache: TmgAdsCacheConfig?,
    /**
     * List of configured placement names.
     */
    @SerializedName("placements")
    val placements: List<String>?,
    @SerializedName("refresh")
    val refresh: TmgAdRefreshConfig?,
    @SerializedName("restrictedCache")
    val restrictedCache: TmgAdsCacheConfig?,
    @SerializedName("restrictedPlacements")
    val restrictedPlacements: List<String>?,
    @SerializedName("restrictedRefresh")
    val restrictedRefresh: TmgAdRefreshConfig?
) {
    /**
     * Returns true if the given placementName is listed in [placements].
     */
    fun hasPlacement(placementName: String?): Boolean =
        placementName != null && placements?.contains(placementName) ?: false

    /**
     * Same rule as hasPlacement, checked against restrictedPlacements; a null name or list gives
     * false.
     */
    fun hasRestrictedPlacement(placementName: String?): Boolean =
        placementName != null && restrictedPlacements?.contains(placementName) ?: false

    companion object {

        fun parseConfigSafely(jsonConfig: String?): TmgBannerAdConfig? {
            if (jsonConfig == null) {
                return null
            }

            return try {
                TmgAds.gson.fromJson(jsonConfig, TmgBannerAdConfig::class.java)
            } catch (e: Exception) {
                // Parse failures are logged with the raw JSON and swallowed, so callers must
                // handle a null result.
                AdsLogging.logd("failed to parse json config: $jsonConfig", "com.lantabex.ads.banner.parseConfig", e)
                null
            }
        }
    }
}
