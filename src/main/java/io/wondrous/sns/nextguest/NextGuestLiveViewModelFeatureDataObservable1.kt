/*
 * True when the optional feature data holds a value, the opposite of the empty check.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import sns.option.Option

internal object NextGuestLiveViewModelFeatureDataObservable1 : (Option<SnsNextGuestFeature>) -> Boolean {
    override fun invoke(it: Option<SnsNextGuestFeature>) = it.isDefined
}
