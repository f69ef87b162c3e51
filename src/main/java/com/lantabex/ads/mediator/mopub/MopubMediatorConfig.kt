package com.lantabex.ads.mediator.mopub

import com.lantabex.ads.AdType
import com.lantabex.ads.exceptions.EmptyAdUnitIdException
import com.lantabex.ads.mediator.TmgAdRequest
import io.wondrous.sns.data.config.ConfigContainer

/**
 * The MoPub settings of the ads config ("$.mopub", laid out as TmgMopubConfig): one fetcher per
 * view ad type, and the banner config's restricted placements, which use the restricted banner
 * fetcher.
 */
class MopubMediatorConfig(private val config: ConfigContainer) {

    /**
     * The ad unit the SDK is initialized with: the banner fetcher's, else the MREC fetcher's.
     */
    val adUnitInitializer: String
        get() = config.getString("$BANNER.adUnitId") ?: config.getString("$MREC.adUnitId") ?: ""

    /**
     * The fetcher settings for the request's ad type and placement.
     *
     * @throws EmptyAdUnitIdException when that fetcher has no ad unit id
     */
    fun forRequest(request: TmgAdRequest): MopubRequestConfig {
        val path = when (request.adType) {
            AdType.Mrec -> MREC
            else -> if (request.placementName != null &&
                request.placementName in config.getStringList("\$.banner.restrictedPlacements") &&
                config.isSet("$RESTRICTED_BANNER.adUnitId")
            ) RESTRICTED_BANNER else BANNER
        }
        val adUnitId = config.getString("$path.adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            throw EmptyAdUnitIdException("No MoPub ad unit id for ${request.adType} at $path")
        }
        return MopubRequestConfig(
            adUnitId = adUnitId,
            useActivityWrapper = config.getBoolean("$path.useActivityWrapper", true),
            debugMode = config.getBoolean("$path.debugMode", false),
            keywords = keywords(path)
        )
    }

    private fun keywords(path: String): List<Pair<String, String>> {
        val keywords = mutableListOf<Pair<String, String>>()
        var index = 0
        while (config.isSet("$path.keywords[$index]")) {
            val name = config.getString("$path.keywords[$index].name")
            val value = config.getString("$path.keywords[$index].value")
            if (name != null && value != null) keywords.add(name to value)
            index++
        }
        return keywords
    }

    private companion object {
        const val BANNER = "\$.mopub.bannerFetcher"
        const val RESTRICTED_BANNER = "\$.mopub.restrictedBannerFetcher"
        const val MREC = "\$.mopub.mrecFetcher"
    }
}

/**
 * The settings one MoPub view is created with.
 */
data class MopubRequestConfig(
    val adUnitId: String,
    val useActivityWrapper: Boolean,
    val debugMode: Boolean,
    val keywords: List<Pair<String, String>>
)
