package com.lantabex.ads.privacy

import unnamed.EventStream
import unnamed.Maybe

/**
 * Vendors whose Maybe completes empty add nothing; one policy is returned unwrapped, and several
 * are wrapped in a composite.
 */
fun DataUsagePolicyProducer.getPolicies(vararg vendorIds: Int): Maybe<DataUsagePolicy> {
    val policyStreams = vendorIds.map { getPolicy(it) }
    val mergedStreams = Maybe.merge(policyStreams)
    return mergedStreams.toPolicyMaybe()
}

private fun EventStream<DataUsagePolicy>.toPolicyMaybe(): Maybe<DataUsagePolicy> =
    toList().flatMapMaybe { policies ->
        when (policies.size) {
            0 -> Maybe.empty()
            1 -> Maybe.just(policies.first())
            else -> Maybe.just(CompositeDataUsagePolicy(policies))
        }
    }
