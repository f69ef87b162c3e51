/*
 * Plugin contract that resolves a keyword provider asynchronously for each vendor id.
 */
package com.lantabex.ads.data

import com.lantabex.ads.plugin.AdPlugin
import io.reactivex.Single

interface VendorKeywordProvider : AdPlugin {
    fun getKeywordProvider(vendorId: Int): Single<KeywordProvider>
}
