/*
 * Turns the GDPR consent stream into an ad switch that is true for every consent state except
 * NO_CONSENT.
 */
package com.belranix.android.activityfeatures.adwhirl

import com.lantabex.ads.privacy.PrivacyConsentState

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Ads run unless the user refused GDPR consent.
 */
class GdprAdsLifecycleUseCase @Inject constructor(consent: GdprConsentSubject) : AdLifecycleUseCase {
    /**
     * UNKNOWN, the state before the user answers, maps to true.
     */
    override val onLifecycle: Observable<Boolean> = consent.consentState().map { it != PrivacyConsentState.NO_CONSENT }
}
