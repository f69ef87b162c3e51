/*
 * Turns the boolean consent stream of SourcePointStorage into PrivacyConsentState values. The
 * vendor id is ignored, so every vendor sees the same state.
 */
package com.lantabex.ads.privacy

import io.reactivex.Observable

internal class SourcePointConsentStorage(
    private val sourcePointStorage: SourcePointStorage
) : PrivacyConsentStorage {

    override fun consentState(vendorId: Int): Observable<PrivacyConsentState> {
        return sourcePointStorage.getConsentObservable().map {
            when (it) {
                true -> PrivacyConsentState.CONSENT
                false -> PrivacyConsentState.NO_CONSENT
            }
        }
    }

}
