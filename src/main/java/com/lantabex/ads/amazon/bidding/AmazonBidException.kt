package com.lantabex.ads.amazon.bidding

import com.amazon.device.ads.AdError

/**
 * An Amazon bid request failed; carries the SDK's error.
 */
class AmazonBidException(val adError: AdError) : Exception("Amazon bid failed: ${adError.code} ${adError.message}")
