package com.belranix.android.activityfeatures.adwhirl

import com.lantabex.ads.privacy.PrivacyConsentState

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's GDPR consent as the consent dialog reports it: UNKNOWN until the user answers.
 */
@Singleton
class GdprConsentSubject @Inject constructor() {
    private val state: BehaviorSubject<PrivacyConsentState> = BehaviorSubject.createDefault(PrivacyConsentState.UNKNOWN)

    fun onConsent(consent: PrivacyConsentState) {
        state.onNext(consent)
    }

    fun consentState(): Observable<PrivacyConsentState> = state.distinctUntilChanged()
}
