package com.lantabex.ads.privacy

import io.reactivex.Single

/**
 * Tells if some jurisdictions like GDPR, CCPA, etc. are applicable to the user.
 */
interface DataUsageApplicabilityRepository {
	val isGdprApplicable: Single<Boolean>
	/**
	 * This is independent of isGdprApplicable, and each emits a single answer.
	 */
	val isUserInUS: Single<Boolean>
}
