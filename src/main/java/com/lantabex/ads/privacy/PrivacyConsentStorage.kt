package com.lantabex.ads.privacy

import io.reactivex.Observable

/**
 * Provides consent data for each ad vendor.
 */
interface PrivacyConsentStorage {
	/**
	 * Implementations may ignore vendorId, as the IAB US storage does.
	 */
	fun consentState(vendorId: Int): Observable<PrivacyConsentState>
}
