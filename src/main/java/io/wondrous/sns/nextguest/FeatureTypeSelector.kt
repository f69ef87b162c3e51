/*
 * Returns the feature's type, which is nullable, so callers must handle a missing type.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

internal object FeatureTypeSelector : Function1<SnsNextGuestFeature, String?> {

    override fun invoke(it: SnsNextGuestFeature): String? {
        return it.type
    }
}
