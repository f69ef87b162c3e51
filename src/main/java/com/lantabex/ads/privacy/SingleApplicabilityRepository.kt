package com.lantabex.ads.privacy

import unnamed.RxSingle

@Deprecated("Replace with repository")
internal class SingleApplicabilityRepository(
	private val single: RxSingle<Boolean>
) : DataUsageApplicabilityRepository {
	override val isGdprApplicable: RxSingle<Boolean>
		get() = single
	/**
	 * The bare flag covers GDPR only; US presence is always reported false.
	 */
	override val isUserInUS: RxSingle<Boolean>
		get() = RxSingle.just(false)
}
