package com.lantabex.ads.privacy

import unnamed.EventStream
import unnamed.Maybe

internal class CompositeDataUsagePolicyProducer(
        private val producers: List<DataUsagePolicyProducer>,
        private val defaultProducer: DataUsagePolicyProducer
) : DataUsagePolicyProducer {

    override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> {
        val policies: EventStream<DataUsagePolicy> = Maybe.merge(
                producers.map { it.getPolicy(vendorId) }
        )

        // The default producer is used only when no producer yields a policy. Otherwise the first
        // policy to emit wins.
        return toPolicyMaybe(
                policies.switchIfEmpty(
                        defaultProducer.getPolicy(vendorId).toFlowable()
                )
        )
    }
}

private fun toPolicyMaybe(source: EventStream<DataUsagePolicy>) : Maybe<DataUsagePolicy> = source
        .firstElement()
        .map { it }
