/*
 * Plugin contract that resolves a location provider for each vendor id.
 */
package com.lantabex.ads.data

import com.lantabex.ads.plugin.AdPlugin
import io.reactivex.Single

interface VendorLocationProvider : AdPlugin {
    fun getLocationProvider(vendorId: Int): Single<LocationProvider>
}
