/*
 * Exposes two privacy flags as lazily built Singles; each one runs its own privacy-flags request
 * on the ads API, observes the response on the io scheduler and maps out one field.
 */
package com.lantabex.ads.data.privacy

import com.lantabex.ads.api.TmgAdsApiClient
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TmgApplicabilityRepository(private val client: TmgAdsApiClient): DataUsageApplicabilityRepository {

    /**
     * cache() starts the request once, on first subscription, and replays its outcome to later
     * subscribers.
     */
    private val fetchGdprFromNetwork: Single<Boolean> by lazy {
        client.api
            .fetchUserPrivacyFlags()
            .observeOn(Schedulers.io())
            .map { it.isGdprApplies }
            .cache()
    }

    private val fetchUserInUFromNetwork: Single<Boolean> by lazy {
        client.api
            .fetchUserPrivacyFlags()
            .observeOn(Schedulers.io())
            .map { it.isUserInUS }
            .cache()
    }

    override val isGdprApplicable: Single<Boolean> get() = fetchGdprFromNetwork

    override val isUserInUS: Single<Boolean> get() = fetchUserInUFromNetwork
}
