package com.lantabex.ads.data.privacy

import com.lantabex.ads.api.TmgAdsApiClient
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import unnamed.RxSingle
import unnamed.Schedulers

/**
 * Each flag has its own lazily built chain, so the two flags come from separate
 * fetchUserPrivacyFlags requests.
 */
class TmgApplicabilityRepository(private val client: TmgAdsApiClient): DataUsageApplicabilityRepository {

    private val fetchGdprFromNetwork: RxSingle<Boolean> by lazy {
        client.api
            .fetchUserPrivacyFlags()
            .observeOn(Schedulers.io())
            .map { it.isGdprApplies }
            .cache()
    }

    private val fetchUserInUFromNetwork: RxSingle<Boolean> by lazy {
        client.api
            .fetchUserPrivacyFlags()
            .observeOn(Schedulers.io())
            .map { it.isUserInUS }
            .cache()
    }

    /**
     * Returns the same single instance on every call.
     */
    override fun isGdprApplicable(): RxSingle<Boolean> = fetchGdprFromNetwork

    override fun isUserInUS(): RxSingle<Boolean> = fetchUserInUFromNetwork
}
