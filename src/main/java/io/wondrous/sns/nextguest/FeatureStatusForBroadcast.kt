package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import sns.option.Option

internal class FeatureStatusForBroadcast(
    val viewModel: NextGuestLiveViewModel,
    val broadcastId: String
) : (String) -> ObservableSource<Any> {
    /**
     * Any status error becomes one empty Option, so this source emits once instead of failing.
     */
    override fun invoke(userId: String): ObservableSource<Any> {
        return viewModel.gameController
            .gameStatus(broadcastId, userId)
            .onErrorReturnItem(Option.empty())
            .toObservable()
    }
}
