package com.lantabex.ads.privacy

import io.reactivex.Maybe
import io.reactivex.Single
import unnamed.UsConsentBridge

/**
 * Data usage rules of a privacy policy such as GDPR or CCPA.
 */
interface DataUsagePolicy {
	val personalizedAdsAllowed: Single<Boolean>

	/**
	 * The default delegates to UsConsentBridge; implementations may override it, as the GDPR
	 * policy does.
	 */
	val usConsentData: Maybe<UsConsentData>
		get() = UsConsentBridge.fromPolicy(this)
}
