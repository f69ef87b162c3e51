/*
 * Wraps a PersonalInfoManager as a DataUsagePolicy.
 */
package com.mopub.common.privacy

import com.lantabex.ads.privacy.DataUsagePolicy
import java.util.concurrent.Callable
import io.reactivex.Single

class LegacyMopubDataUsagePolicy(private val pim: PersonalInfoManager) : DataUsagePolicy {

    /**
     * fromCallable asks the manager again on each subscription, so the answer is never cached.
     */
    override val personalizedAdsAllowed: Single<Boolean> = Single.fromCallable(Callable { pim.canCollectPersonalInformation() })
}
