package com.lantabex.ads.privacy

import unnamed.Maybe
import unnamed.RxSingle
import unnamed.UsConsentBridge

internal class GdprDataUsagePolicy(
    private val storage: PrivacyConsentStorage,
    private val vendorId: Int
) : DataUsagePolicy {

    /**
     * Takes only the first stored state. If the stream completes without one, UNKNOWN is used,
     * which disallows personalized ads.
     */
    override val personalizedAdsAllowed: RxSingle<Boolean> = storage.consentState(vendorId)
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
