/*
 * Maps the stored US privacy opt-out flag to a consent state for any vendorId; a null flag gives
 * UNKNOWN.
 */
package com.lantabex.ads.privacy

import io.reactivex.Observable

class IabUsPrivacyConsentStorage(
	private val iab: IabUsPrivacyStorage
) : PrivacyConsentStorage {

	override fun consentState(vendorId: Int): Observable<PrivacyConsentState> = iab.toObservable().map {
		when (it.optOut) {
			true -> PrivacyConsentState.NO_CONSENT
			false -> PrivacyConsentState.CONSENT
			else -> PrivacyConsentState.UNKNOWN
		}
	}
}
