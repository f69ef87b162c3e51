package com.lantabex.ads.privacy

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Returns GDPR policy if GDPR is applicable for the current user. Returns an empty result
 * otherwise.
 *
 * @param repository - tells if GDPR policy should be applied for the current user
 * @param consentStorage - consent storage
 */
class GdprPolicyProducer(
	private val repository: DataUsageApplicabilityRepository,
	private val consentStorage: PrivacyConsentStorage
) : DataUsagePolicyProducer {

	/**
	 * Treats the bare flag as GDPR applicability only.
	 */
	@Deprecated("Replace with DataUsageApplicabilityRepository")
	constructor(applicabilityProvider: Single<Boolean>, storage: PrivacyConsentStorage) : this(
		SingleApplicabilityRepository(applicabilityProvider),
		storage
	)

	/**
	 * If applicability is false this completes empty, so merges skip it; if true it yields a fresh
	 * policy for this vendor.
	 */
	override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> =
		repository.isGdprApplicable
			.filter { it }
			.map { GdprDataUsagePolicy(consentStorage, vendorId) as DataUsagePolicy }
}
