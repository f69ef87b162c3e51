package com.lantabex.ads.privacy

import io.reactivex.Maybe

/**
 * Assumes that CCPA applies.
 *
 * If the US Consent Data has been given, CcpaDataUsagePolicy assumes that [UsConsentData.optedOut] is false.
 * If no consent data has been given, this policy will return the [defaultConsentData] that was passed in.
 * If the US Consent Data has been denied, [UsConsentData.optedOut] will be true.
 */
class CcpaDataUsagePolicy internal constructor(
        private val storage: PrivacyConsentStorage,
        private val vendorId: Int,
        private val defaultConsentData: UsConsentData
) : DataUsagePolicy {

    /**
     * Only an explicit NO_CONSENT fails; CONSENT and UNKNOWN both count as meeting the
     * requirements.
     */
    private fun getMeetCcpaRequirements(consentState: PrivacyConsentState): Boolean = when (consentState) {
        PrivacyConsentState.NO_CONSENT -> false
        else -> true
    }

    /**
     * Built once, when the policy is created. An empty state stream falls back to UNKNOWN, which
     * allows personalized ads.
     */
    override val personalizedAdsAllowed = storage.consentState(vendorId)
            .first(PrivacyConsentState.UNKNOWN)
            .map(::getMeetCcpaRequirements)

    override val usConsentData: Maybe<UsConsentData>
        get() = storage.consentState(vendorId)
            .first(PrivacyConsentState.UNKNOWN)
            .map { state ->
                when(state) {
                    // Only optedOut is overridden; all other fields come from defaultConsentData.
                    PrivacyConsentState.CONSENT -> defaultConsentData.copy(optOut = false)
                    PrivacyConsentState.NO_CONSENT -> defaultConsentData.copy(optOut = true)
                    else -> defaultConsentData
                }
            }
            .toMaybe()
}
