/*
 * Acts as a predicate that is true only when the Option holds a feature, so only held values reach
 * FeatureDataExtractor's get().
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal object FeatureDataDefinedFilter : Function1<Option<SnsNextGuestFeature>, Boolean> {

    override fun invoke(it: Option<SnsNextGuestFeature>): Boolean = it.isDefined
}
