/*
 * Turns a start-game feature into a short stream of NextGuestState values. It may first emit a
 * Waiting state for the feature's game id. It then emits ContestantInBox when the contestant is
 * the current user, or Loading with the configured timeout when the contestant is anyone else.
 * Whether a game is already active comes from the view model's current game state.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.util.extensions.orFalse
import io.reactivex.ObservableSource
import io.reactivex.Observable

private class StartGameFeatureToSource(
    private val viewModel: NextGuestLiveViewModel,
    private val loadingTimeout: Int
) : (SnsNextGuestFeature) -> ObservableSource<*> {

    override fun invoke(it: SnsNextGuestFeature): ObservableSource<*> {
        val contestant = it.contestantData
        // A null current game state counts as not started, because orFalse turns the null into
        // false.
        val isGameStarted = viewModel.currentGameState.get()?.let { state -> viewModel.isGameActive(state) }.orFalse()
        // No waiting state is emitted while a game is already active
        val emptyOrWaitingState: Observable<NextGuestState> = if (isGameStarted) {
            Observable.empty()
        } else {
            Observable.just(NextGuestState.Waiting(it.gameData.gameId))
        }
        val startStateSource = when {
            // With no contestant, the stream is only the Waiting state, or it completes empty
            // while a game is active.
            contestant == null -> emptyOrWaitingState
            viewModel.isCurrentUser(contestant.streamClientId) -> {
                Observable.concat(
                    emptyOrWaitingState,
                    Observable.just(
                        NextGuestState.ContestantInBox(
                            it.gameData.gameId,
                            contestant,
                            true
                        )
                    )
                )
            }
            else -> {
                // Example: game g is inactive and another user is the contestant, so the stream
                // emits Waiting(g) and then Loading(g, contestant, loadingTimeout).
                Observable.concat(
                    emptyOrWaitingState,
                    Observable.just(
                        NextGuestState.Loading(
                            it.gameData.gameId,
                            contestant,
                            loadingTimeout
                        )
                    )
                )
            }
        }
        return startStateSource
    }
}
