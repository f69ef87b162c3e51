package com.lantabex.ads.data

import unnamed.RxSingle

/**
 * Used when no single plugin supplies keywords. The vendorId is ignored.
 */
object NoOpVendorKeywordProvider : VendorKeywordProvider {
    override fun getKeywordProvider(vendorId: Int): RxSingle<KeywordProvider> = RxSingle.just(NoOpKeywordProvider)
}
