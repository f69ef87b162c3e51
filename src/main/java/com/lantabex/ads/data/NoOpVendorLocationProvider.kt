/*
 * Answers every vendor id at once with the no-op location provider.
 */
package com.lantabex.ads.data

import io.reactivex.Single

object NoOpVendorLocationProvider : VendorLocationProvider {
    override fun getLocationProvider(vendorId: Int): Single<LocationProvider> = Single.just(NoOpLocationProvider)
}
