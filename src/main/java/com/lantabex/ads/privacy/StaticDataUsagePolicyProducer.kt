/*
 * Hands out the same StaticDataUsagePolicy for any vendor id, so getPolicy always emits a policy
 * and never completes empty.
 */
package com.lantabex.ads.privacy

import io.reactivex.Maybe

internal class StaticDataUsagePolicyProducer(staticValue: Boolean): DataUsagePolicyProducer {
    private val policy = StaticDataUsagePolicy(staticValue)

    override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> {
        return Maybe.just(policy)
    }
}
