package com.lantabex.ads.privacy

import io.reactivex.Single

/**
 * A [DataUsagePolicy] that allows personalized ads only when the [PrivacyConsentStorage] reports consent for [vendorId].
 *
 * @param storage The [PrivacyConsentStorage] to use for determining the data usage policy.
 * @param vendorId The ID of the vendor for which the data usage policy is being determined.
 */
class LegacyTmgAdsDataUsagePolicy(private val storage: PrivacyConsentStorage, private val vendorId: Int): DataUsagePolicy {
  /**
   * Each read asks storage again rather than caching; the lambda yields true only for CONSENT.
   */
  override val personalizedAdsAllowed: Single<Boolean>
    get() = storage.consentState(vendorId).first(PrivacyConsentState.UNKNOWN).map { it == PrivacyConsentState.CONSENT }
}
