package com.lantabex.ads.privacy

import unnamed.Observable2

class IabUsPrivacyConsentStorage(
	private val iab: IabUsPrivacyStorage
) : PrivacyConsentStorage {

	/**
	 * Ignores vendorId: one shared opt-out flag applies to every vendor, and a null flag maps to
	 * UNKNOWN.
	 */
	override fun consentState(vendorId: Int): Observable2<PrivacyConsentState> = iab.toObservable().map {
		when (it.optOut) {
			true -> PrivacyConsentState.NO_CONSENT
			false -> PrivacyConsentState.CONSENT
			else -> PrivacyConsentState.UNKNOWN
		}
	}
}
