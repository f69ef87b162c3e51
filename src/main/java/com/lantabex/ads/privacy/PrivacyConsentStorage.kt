package com.lantabex.ads.privacy

import unnamed.Observable2

/**
 * Provides consent data for each ad vendor.
 */
interface PrivacyConsentStorage {
	/**
	 * Implementations may ignore vendorId, as the IAB US storage does.
	 */
	fun consentState(vendorId: Int): Observable2<PrivacyConsentState>
}
