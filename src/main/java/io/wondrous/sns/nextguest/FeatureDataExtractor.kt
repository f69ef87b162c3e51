/*
 * Unwraps the feature from an Option with get(); the Option must be defined, which
 * FeatureDataDefinedFilter checks.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal object FeatureDataExtractor : Function1<Option<SnsNextGuestFeature>, SnsNextGuestFeature> {

    override fun invoke(it: Option<SnsNextGuestFeature>): SnsNextGuestFeature {
        return it.get()
    }
}
