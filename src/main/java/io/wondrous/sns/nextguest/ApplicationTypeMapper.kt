/*
 * Returns a next-guest feature's type string exactly as the feature holds it.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

private object ApplicationTypeMapper : (SnsNextGuestFeature) -> String {
    override fun invoke(feature: SnsNextGuestFeature): String {
        return feature.type
    }
}
