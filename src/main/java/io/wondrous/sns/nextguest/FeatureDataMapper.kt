/*
 * Unwraps an Option of a next-guest feature by calling its get() and returning the contained
 * feature.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import sns.option.Option

private object FeatureDataMapper : (Option<SnsNextGuestFeature>) -> SnsNextGuestFeature {
    override fun invoke(featureOptional: Option<SnsNextGuestFeature>): SnsNextGuestFeature {
        return featureOptional.get()
    }
}
