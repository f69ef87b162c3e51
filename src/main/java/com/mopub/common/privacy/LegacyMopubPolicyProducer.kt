package com.mopub.common.privacy

import com.mopub.common.MoPub
import com.lantabex.ads.privacy.DataUsagePolicy
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import java.util.concurrent.Callable
import unnamed.d72

class LegacyMopubPolicyProducer : DataUsagePolicyProducer {

    private val legacyPolicy: d72<DataUsagePolicy> = d72.g(Callable {
        // When MoPub has no personal information manager, the empty variant is produced instead of
        // a policy.
        MoPub.getPersonalInformationManager()?.let { pim ->
            d72.A(LegacyMopubDataUsagePolicy(pim))
        } ?: d72.o()
    })

    /**
     * vendorId is ignored, so every vendor gets the same shared policy.
     */
    override fun getPolicy(vendorId: Int): d72<DataUsagePolicy> = legacyPolicy
}
