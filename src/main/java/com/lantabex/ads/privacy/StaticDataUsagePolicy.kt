package com.lantabex.ads.privacy

import unnamed.k8b

internal class StaticDataUsagePolicy(staticValue: Boolean) : DataUsagePolicy {

    /**
     * Always the constructor value; nothing here changes it later.
     */
    override val personalizedAdsAllowed: k8b<Boolean> = k8b.K(staticValue)
}
