/*
 * Reads the queue count from a next-guest feature; the count may be null.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

internal object FeatureQueueCountSelector : (SnsNextGuestFeature) -> Int? {

    override fun invoke(it: SnsNextGuestFeature) = it.queueCount
}
