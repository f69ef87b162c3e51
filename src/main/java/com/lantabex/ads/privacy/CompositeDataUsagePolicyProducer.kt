/*
 * Picks one policy per vendor from several producers, falling back to a default producer, and
 * merges policies across vendors.
 */
package com.lantabex.ads.privacy

import io.reactivex.Flowable
import io.reactivex.Maybe

internal class CompositeDataUsagePolicyProducer(
        private val producers: List<DataUsagePolicyProducer>,
        private val defaultProducer: DataUsagePolicyProducer
) : DataUsagePolicyProducer {

    override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> {
        val policies: Flowable<DataUsagePolicy> = Maybe.merge(
                producers.map { it.getPolicy(vendorId) }
        )

        // The default producer is used only if no producer yields a policy; then only the first
        // policy is kept.
        return toPolicyMaybe(
                policies.switchIfEmpty(
                        defaultProducer.getPolicy(vendorId).toFlowable()
                )
        )
    }
}

/**
 * JvmName is needed because this and the extension below compile to the same static signature.
 */
@JvmName("toFirstPolicyMaybe")
private fun toPolicyMaybe(source: Flowable<DataUsagePolicy>) : Maybe<DataUsagePolicy> = source
        .firstElement()
        .map { it }

fun DataUsagePolicyProducer.getPolicies(vararg vendorIds: Int): Maybe<DataUsagePolicy> {
    val policyStreams = vendorIds.map { getPolicy(it) }
    val mergedStreams = Maybe.merge(policyStreams)
    return mergedStreams.toPolicyMaybe()
}

/**
 * Example: two policies give one CompositeDataUsagePolicy, one is returned unwrapped, and none
 * completes empty.
 */
private fun Flowable<DataUsagePolicy>.toPolicyMaybe(): Maybe<DataUsagePolicy> =
    toList().flatMapMaybe { policies ->
        when (policies.size) {
            0 -> Maybe.empty()
            1 -> Maybe.just(policies.first())
            else -> Maybe.just(CompositeDataUsagePolicy(policies))
        }
    }
