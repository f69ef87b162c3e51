package com.lantabex.ads.privacy

import io.reactivex.Maybe

/**
 * A class that produces data usage policies for a specific vendor
 *
 * @property storage The privacy consent storage that provides the consent state.
 */
class LegacyTmgAdsPolicyProducer(private val storage: PrivacyConsentStorage) : DataUsagePolicyProducer {
  /**
   * A policy keeps the storage and vendor ID, not a consent snapshot.
   */
  override fun getPolicy(vendorId: Int) : Maybe<DataUsagePolicy> = Maybe.fromCallable {
    LegacyTmgAdsDataUsagePolicy(storage, vendorId)
  }
}
