/*
 * True when the optional feature data holds no value, the opposite of the defined check.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import sns.option.Option

internal object NextGuestLiveViewModelFeatureDataEmptyObservable1 : (Option<SnsNextGuestFeature>) -> Boolean {
    override fun invoke(it: Option<SnsNextGuestFeature>) = it.isEmpty
}
