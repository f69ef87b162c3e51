package com.lantabex.ads.privacy

import unnamed.no7

internal class StaticDataUsagePolicyProducer(staticValue: Boolean): DataUsagePolicyProducer {
    private val policy = StaticDataUsagePolicy(staticValue)

    /**
     * vendorId is ignored; all vendors share one policy instance.
     */
    override fun getPolicy(vendorId: Int): no7<DataUsagePolicy> {
        return no7.E(policy)
    }
}
