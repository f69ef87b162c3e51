/*
 * Returns the no-op keyword provider for any vendor id.
 */
package com.lantabex.ads.data

import io.reactivex.Single

object NoOpVendorKeywordProvider : VendorKeywordProvider {
    override fun getKeywordProvider(vendorId: Int): Single<KeywordProvider> = Single.just(NoOpKeywordProvider)
}
