package com.mopub.common.privacy

import com.lantabex.ads.privacy.DataUsagePolicy
import java.util.concurrent.Callable
import unnamed.lq3

class LegacyMopubDataUsagePolicy(private val pim: PersonalInfoManager) : DataUsagePolicy {

    /**
     * The manager is asked inside the Callable, not when this policy is constructed.
     */
    override val personalizedAdsAllowed: lq3<Boolean> = lq3.C(Callable { pim.canCollectPersonalInformation() })
}
