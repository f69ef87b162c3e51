/*
 * Stores a cache expiry as a Long in a response's extras under one shared key and reads it back;
 * there is a setter for each of three response types.
 */
package com.lantabex.ads.mediator.traits

import androidx.annotation.RestrictTo

import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.TmgNativeAdResponse
import com.lantabex.ads.mediator.addExtras

internal const val EXTRA_CACHE_EXPIRY = "x.tmg.cache.expiry"

/**
 * Reads null when the key is absent or holds a value that is not a Long, because of the safe cast.
 */
@get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
val TmgAdResponse.cacheExpiry: Long?
    get() = extraData[EXTRA_CACHE_EXPIRY] as? Long

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun TmgAdViewResponse.withCacheExpiry(cacheExpiry: Long): TmgAdViewResponse {
    return addExtras(EXTRA_CACHE_EXPIRY to cacheExpiry)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun TmgNativeAdResponse.withCacheExpiry(cacheExpiry: Long): TmgNativeAdResponse {
    return addExtras(EXTRA_CACHE_EXPIRY to cacheExpiry)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun TmgAdRewardResponse.withCacheExpiry(cacheExpiry: Long): TmgAdRewardResponse {
    return addExtras(EXTRA_CACHE_EXPIRY to cacheExpiry)
}
