/*
 * Adapts one Boolean Single as the GDPR applicability, while the US check always reports false.
 */
package com.lantabex.ads.privacy

import io.reactivex.Single

@Deprecated("Replace with repository")
internal class SingleApplicabilityRepository(
	private val single: Single<Boolean>
) : DataUsageApplicabilityRepository {
	override val isGdprApplicable: Single<Boolean>
		get() = single
	override val isUserInUS: Single<Boolean>
		get() = Single.just(false)
}
