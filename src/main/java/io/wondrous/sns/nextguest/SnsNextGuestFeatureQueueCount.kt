/*
 * Extracts queueCount from a next-guest feature config; the declared type lets that value be null.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

internal object SnsNextGuestFeatureQueueCount : (SnsNextGuestFeature) -> Int? {
    override fun invoke(configRepositoryResult: SnsNextGuestFeature) = configRepositoryResult.queueCount
}
