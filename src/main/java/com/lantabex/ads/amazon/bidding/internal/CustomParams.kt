package com.lantabex.ads.amazon.bidding.internal

import com.amazon.device.ads.DTBAdResponse

/**
 * The ad server parameters of an Amazon bid (parameter name to values), in the list form the
 * Nimbus request's "aps" extension takes: one map per bid response.
 */
internal fun createCustomParams(response: DTBAdResponse): List<Map<String, Any>> =
    listOf(response.defaultDisplayAdsRequestCustomParams.mapValues { (_, values) -> values as Any })
