/*
 * Predicate that ignores the feature it gets and asks the view model instead: it is true only for
 * a non-broadcaster while the next-guest feature is supported.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

private class StartGameFeatureSupported(private val viewModel: NextGuestLiveViewModel) :
        (SnsNextGuestFeature) -> Boolean {

    override fun invoke(it: SnsNextGuestFeature): Boolean = !viewModel.isBroadcaster && viewModel.isNextGuestFeatureSupported
}
