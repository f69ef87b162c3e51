package com.lantabex.ads.data

import com.lantabex.ads.plugin.AdPlugin
import unnamed.RxSingle

/**
 * Plugin contract that picks the keyword source to use for a given vendor.
 */
interface VendorKeywordProvider : AdPlugin {
    fun getKeywordProvider(vendorId: Int): RxSingle<KeywordProvider>
}
