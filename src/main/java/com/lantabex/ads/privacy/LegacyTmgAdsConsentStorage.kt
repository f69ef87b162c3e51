/*
 * Adapts AdsPrivacyManager to PrivacyConsentStorage, emitting CONSENT or NO_CONSENT from
 * canShareUserData for the given vendor.
 */
package com.lantabex.ads.privacy

import com.mopub.common.privacy.AdsPrivacyManager
import com.lantabex.ads.privacy.PrivacyConsentState.CONSENT
import com.lantabex.ads.privacy.PrivacyConsentState.NO_CONSENT
import io.reactivex.Observable

/**
 * Reads privacy consent state from the legacy SDK privacy manager.
 */
class LegacyTmgAdsConsentStorage(private val adsPrivacy: AdsPrivacyManager) : PrivacyConsentStorage {
  /**
   * fromCallable defers the check until subscription, so each subscriber gets the current consent
   * as one value.
   */
  override fun consentState(vendorId: Int): Observable<PrivacyConsentState> = Observable.fromCallable {
    if (adsPrivacy.canShareUserData(vendorId)) CONSENT else NO_CONSENT
  }
}
