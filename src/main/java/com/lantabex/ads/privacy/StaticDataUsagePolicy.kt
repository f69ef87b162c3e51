/*
 * Reports a fixed personalized-ads permission as a Single built once at construction.
 */
package com.lantabex.ads.privacy

import io.reactivex.Single

internal class StaticDataUsagePolicy(staticValue: Boolean) : DataUsagePolicy {

    override val personalizedAdsAllowed: Single<Boolean> = Single.just(staticValue)
}
