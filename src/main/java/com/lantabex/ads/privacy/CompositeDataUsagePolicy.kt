package com.lantabex.ads.privacy

import unnamed.Maybe
import unnamed.RxSingle

class CompositeDataUsagePolicy internal constructor(
        internal val policies: List<DataUsagePolicy>
) : DataUsagePolicy {

    /**
     * Every policy must allow it. With no policies, defaultIfEmpty makes the result false rather
     * than true.
     */
    override val personalizedAdsAllowed: RxSingle<Boolean>
        get() =
            RxSingle.merge(policies.map { it.personalizedAdsAllowed })
                    .defaultIfEmpty(false)
                    .all { it }

    /**
     * Takes whichever policy emits first, not necessarily the first in list order.
     */
    override val usConsentData: Maybe<UsConsentData>
        get() = Maybe.merge(policies.map { it.usConsentData })
                .firstElement()
}
