/*
 * Turns MoPub's consent status into a PrivacyConsentState. The status is read fresh on each
 * subscription and emitted once.
 */
package com.mopub.common.privacy

import com.mopub.common.MoPub
import com.lantabex.ads.privacy.PrivacyConsentState
import com.lantabex.ads.privacy.PrivacyConsentStorage
import io.reactivex.Observable

object MopubConsentStorage : PrivacyConsentStorage {

    override fun consentState(vendorId: Int): Observable<PrivacyConsentState> {
        return Observable.fromCallable {
            MoPub.getPersonalInformationManager()?.personalInfoConsentStatus?.let {
                when (it) {
                    ConsentStatus.EXPLICIT_YES -> PrivacyConsentState.CONSENT
                    ConsentStatus.EXPLICIT_NO -> PrivacyConsentState.NO_CONSENT
                    // Do-not-track counts as refusal. Any other status, or a missing manager or
                    // status, maps to UNKNOWN.
                    ConsentStatus.DNT -> PrivacyConsentState.NO_CONSENT
                    else -> PrivacyConsentState.UNKNOWN
                }
            } ?: PrivacyConsentState.UNKNOWN
        }
    }
}
