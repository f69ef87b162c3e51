package com.lantabex.ads.mediator.applovin.internal

import com.lantabex.ads.mediator.TmgAdRequest

internal const val TAG = "ApplovinMediator"
/**
 * Used as the mediatorId in each AdResponseInfo.
 */
internal const val MAX_ADS = "maxAds"

// region TMG Extras
internal const val APPLOVIN_LOADER_EXTRAS = "tmg.applovin.loader.extras"
internal const val APPLOVIN_TEADS_MEDIATION_SETTINGS = "teadsSettings"

internal const val CACHE_EXPIRATION_HOURS = 4L
internal const val CACHE_EXPIRATION_MINUTES = 15L

/**
 * ApplovinMediator sends any configurations stored under "tmg.applovin.loader.extras" in [TmgAdRequest.extras].
 * Use this function to alter the values sent to Applovin.
 */
fun TmgAdRequest.addApplovinLoaderExtras(vararg pairs: Pair<String, Any>): TmgAdRequest =
    copy(
        extras = this.extras + (APPLOVIN_LOADER_EXTRAS to this.extras.applovinLoaderExtras + pairs)
    )

/**
 * Returns the Applovin loader extras for this ad request
 */
val TmgAdRequest.applovinExtras: Map<String, @JvmSuppressWildcards Any>
    get() = extras.applovinLoaderExtras

/**
 * A missing key, or a value that is not a map, gives an empty map instead of throwing.
 */
private inline val Map<String, @JvmSuppressWildcards Any>.applovinLoaderExtras: Map<String, @JvmSuppressWildcards Any>
    get() = this[APPLOVIN_LOADER_EXTRAS] as? Map<String, @JvmSuppressWildcards Any> ?: mapOf()

/**
 * Returns TMG plugin's prefetch cache size.
 */
val TmgAdRequest.tmgPrecacheSize: Int
    get() = extras["tmg.x.precache.size"] as? Int ?: 0
// endregion
