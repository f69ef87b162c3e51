/*
 * Supplies the same MoPub-backed policy whatever vendor id is asked for.
 */
package com.mopub.common.privacy

import com.mopub.common.MoPub
import com.lantabex.ads.privacy.DataUsagePolicy
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import java.util.concurrent.Callable
import io.reactivex.Maybe

class LegacyMopubPolicyProducer : DataUsagePolicyProducer {

    /**
     * Deferred, so the manager is looked up on each subscription. If MoPub returns no manager,
     * this completes empty rather than erroring.
     */
    private val legacyPolicy: Maybe<DataUsagePolicy> = Maybe.defer(Callable {
        MoPub.getPersonalInformationManager()?.let { pim ->
            Maybe.just(LegacyMopubDataUsagePolicy(pim))
        } ?: Maybe.empty()
    })

    override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> = legacyPolicy
}
