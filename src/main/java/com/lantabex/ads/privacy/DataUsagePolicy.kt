package com.lantabex.ads.privacy

import unnamed.Maybe
import unnamed.RxSingle
import unnamed.UsConsentBridge

/**
 * Data usage rules of a privacy policy such as GDPR or CCPA.
 */
interface DataUsagePolicy {
	val personalizedAdsAllowed: RxSingle<Boolean>

	/**
	 * The default delegates to UsConsentBridge; implementations may override it, as the GDPR
	 * policy does.
	 */
	val usConsentData: Maybe<UsConsentData>
		get() = UsConsentBridge.fromPolicy(this)
}
