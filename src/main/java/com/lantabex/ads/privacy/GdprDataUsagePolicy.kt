/*
 * Allows personalized ads for one vendor only when that vendor's first stored consent state is
 * CONSENT. US consent data comes from the bridge's GDPR conversion.
 */
package com.lantabex.ads.privacy

import io.reactivex.Maybe
import io.reactivex.Single
import unnamed.UsConsentBridge

internal class GdprDataUsagePolicy(
    private val storage: PrivacyConsentStorage,
    private val vendorId: Int
) : DataUsagePolicy {

    /**
     * first(UNKNOWN) takes a single value, and an empty stream yields UNKNOWN, so the result is
     * false.
     */
    override val personalizedAdsAllowed: Single<Boolean> = storage.consentState(vendorId)
        .first(PrivacyConsentState.UNKNOWN).map { getMeetGdprRequirements(it) }

    private fun getMeetGdprRequirements(state: PrivacyConsentState): Boolean {
        return when (state) {
            PrivacyConsentState.CONSENT -> true
            else -> false
        }
    }

    override val usConsentData: Maybe<UsConsentData>
        get() = UsConsentBridge.fromGdpr(this)
}
