/*
 * Gives the wrapped location provider only to vendors whose data usage policy permits personalized
 * ads.
 */
package com.lantabex.ads.data

import com.lantabex.ads.privacy.DataUsagePolicyProducer
import io.reactivex.Single

class PrivacyAwareLocationProvider(
        private val delegate: LocationProvider,
        private val dataUsagePolicyProducer: DataUsagePolicyProducer
) : VendorLocationProvider{

    override fun getLocationProvider(vendorId: Int): Single<LocationProvider> {
        // A false flag, no value or an error ends empty, and toSingle then emits the no-op
        // provider.
        return dataUsagePolicyProducer.getPolicy(vendorId)
                .flatMap { it.personalizedAdsAllowed.filter { allowed -> allowed } }
                .map { delegate }
                .onErrorComplete()
                .toSingle(NoOpLocationProvider)
    }
}
