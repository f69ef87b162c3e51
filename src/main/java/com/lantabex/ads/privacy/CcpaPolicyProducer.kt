/*
 * Yields a CCPA policy for a vendor only when applicability emits true; false completes empty,
 * letting a composite producer fall back.
 */
package com.lantabex.ads.privacy

import io.reactivex.Maybe
import io.reactivex.Single

class CcpaPolicyProducer internal constructor(
        private val applicabilityProvider: Single<Boolean>,
        private val consentStorage: PrivacyConsentStorage,
        private val defaultConsentData: UsConsentData
) : DataUsagePolicyProducer {
    override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> = applicabilityProvider
            .filter { it }
            .map<DataUsagePolicy> { CcpaDataUsagePolicy(consentStorage, vendorId, defaultConsentData) }
}
