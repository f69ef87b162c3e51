/*
 * Given a user id, fetches that user's next-guest feature status for a fixed broadcast through the
 * view model's game controller and exposes it as an observable.
 */
package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import sns.option.Option

internal class FeatureStatusForBroadcast(
    val viewModel: NextGuestLiveViewModel,
    val broadcastId: String
) : (String) -> ObservableSource<Option<SnsNextGuestFeature>> {
    override fun invoke(userId: String): ObservableSource<Option<SnsNextGuestFeature>> {
        return viewModel.gameController
            .gameStatus(broadcastId, userId)
            .onErrorReturnItem(Option.empty())
            .toObservable()
    }
}
