/*
 * Ignores its boolean input and returns the view model's broadcastId source in its place.
 */
package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource

internal class NextGuestLiveViewModelBroadcasterStartGameResult2_2(
        private val viewModel: NextGuestLiveViewModel
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean) = viewModel.broadcastId
}
