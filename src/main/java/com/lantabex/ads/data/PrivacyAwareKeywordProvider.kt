/*
 * Hands out the wrapped keyword provider only when the vendor's data usage policy allows
 * personalized ads.
 */
package com.lantabex.ads.data

import com.lantabex.ads.privacy.DataUsagePolicyProducer
import io.reactivex.Single

class PrivacyAwareKeywordProvider(
        private val delegate: KeywordProvider,
        private val dataUsagePolicyProducer: DataUsagePolicyProducer
) : VendorKeywordProvider {

    override fun getKeywordProvider(vendorId: Int): Single<KeywordProvider> {
        // A disallowed flag, an empty policy or any error each completes empty, and toSingle then
        // emits the no-op provider.
        return dataUsagePolicyProducer.getPolicy(vendorId)
                .flatMap { it.personalizedAdsAllowed.filter { allowed -> allowed } }
                .map { delegate }
                .onErrorComplete()
                .toSingle(NoOpKeywordProvider)
    }
}
