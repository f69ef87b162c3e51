package com.lantabex.ads.data

import unnamed.RxSingle

/**
 * Used when no single plugin supplies locations. The vendorId is ignored.
 */
object NoOpVendorLocationProvider : VendorLocationProvider {
    override fun getLocationProvider(vendorId: Int): RxSingle<LocationProvider> = RxSingle.just(NoOpLocationProvider)
}
