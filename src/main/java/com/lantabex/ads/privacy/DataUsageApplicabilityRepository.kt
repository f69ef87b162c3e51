package com.lantabex.ads.privacy

import unnamed.RxSingle

/**
 * Tells if some jurisdictions like GDPR, CCPA, etc. are applicable to the user.
 */
interface DataUsageApplicabilityRepository {
	val isGdprApplicable: RxSingle<Boolean>
	/**
	 * This is independent of isGdprApplicable, and each emits a single answer.
	 */
	val isUserInUS: RxSingle<Boolean>
}
