package com.lantabex.ads.privacy

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Combines several policies into one answer.
 */
class CompositeDataUsagePolicy internal constructor(
        internal val policies: List<DataUsagePolicy>
) : DataUsagePolicy {

    /**
     * Allows personalized ads only if every policy does; with no policies, defaultIfEmpty makes it
     * false.
     */
    override val personalizedAdsAllowed: Single<Boolean>
        get() =
            Single.merge(policies.map { it.personalizedAdsAllowed })
                    .defaultIfEmpty(false)
                    .all { it }

    /**
     * Uses whichever policy emits consent data first.
     */
    override val usConsentData: Maybe<UsConsentData>
        get() = Maybe.merge(policies.map { it.usConsentData })
                .firstElement()
}
