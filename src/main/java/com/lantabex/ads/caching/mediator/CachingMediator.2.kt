package com.lantabex.ads.caching.mediator

import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator

/**
 * Wraps this [AdMediator] in a [CachingMediator] configured with the given cache sizes.
 *
 * @param bannerSize cache size for banner ads.
 * @param mrecSize cache size for mrec ads.
 * @param nativeSize cache size for native ads.
 */
fun AdMediator.withCaching(
    bannerSize: Int = 0,
    mrecSize: Int = 0,
    nativeSize: Int = 0,
): AdMediator {
    // The sizes are served through a config repository, the same source CachingMediator reads
    // cache sizes from.
    val repo = CachingMediatorConfig.createTmgAdsConfigRepository(bannerSize, mrecSize, nativeSize)
    return CachingMediator(this, repo)
}
