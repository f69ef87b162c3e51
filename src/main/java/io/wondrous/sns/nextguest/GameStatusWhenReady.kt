/*
 * On each Unit trigger, fetches the game status of one user network id for the view model's
 * current broadcast.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource

private class GameStatusWhenReady(
    val viewModel: NextGuestLiveViewModel,
    val userNetworkId: String
) : (Unit) -> ObservableSource<NextGuestState> {
    override fun invoke(unit: Unit): ObservableSource<NextGuestState> {
        // No status request while the start-contestant message is postponed
        return if (viewModel.isStartContestantMessagePostponed.get()) {
            Observable.empty()
        } else {
            viewModel.broadcastId
                .take(1)
                .flatMapSingle(UserGameStatus(viewModel, userNetworkId))
        }
    }
}
