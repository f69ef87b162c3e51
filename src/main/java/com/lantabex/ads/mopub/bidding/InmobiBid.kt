/*
 * Carries one InMobi bid's keyword, waterfall request, app key and ad unit.
 */
package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.mopub.MopubKeyword

internal class InmobiBid internal constructor(
    val keyword: MopubKeyword,
    val waterfallRequestId: Int,
    val appKey: String,
    val adUnitId: String
)
