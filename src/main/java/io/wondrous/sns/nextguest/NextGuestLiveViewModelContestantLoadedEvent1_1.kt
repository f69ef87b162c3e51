/*
 * Emits the captured Loading state and, for the broadcaster with a known broadcast id, also runs
 * acceptRound for that game.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import sns.option.Option

internal class NextGuestLiveViewModelContestantLoadedEvent1_1(
        private val viewModel: NextGuestLiveViewModel,
        private val loadingState: NextGuestState.Loading
) : (Option<String>) -> ObservableSource<*> {
    override fun invoke(broadcastIdOptional: Option<String>): ObservableSource<*> {
        val broadcastId = broadcastIdOptional.orNull()
        // only the broadcaster accepts the round, everyone else just emits the loading state
        val acceptRoundCompletable = if (viewModel.isBroadcaster && broadcastId != null) {
            viewModel.gameController.acceptRound(broadcastId, loadingState.gameId)
        } else {
            Completable.complete()
        }
        // Merged so the state emits at once; the result completes only after acceptRound
        // completes, and fails if acceptRound fails.
        return Observable.just(loadingState).mergeWith(acceptRoundCompletable)
    }
}
