package com.lantabex.ads.data

import com.lantabex.ads.plugin.AdPlugin
import unnamed.RxSingle

/**
 * Plugin contract that picks the location source to use for a given vendor.
 */
interface VendorLocationProvider : AdPlugin {
    fun getLocationProvider(vendorId: Int): RxSingle<LocationProvider>
}
