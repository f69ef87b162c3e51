/*
 * Turns a contestant-start message into a state: the current user's own stream goes straight to
 * ContestantInBox, while anyone else's stream first enters Loading with the configured timeout.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.wondrous.sns.nextguest.NextGuestState.ContestantInBox
import io.wondrous.sns.nextguest.NextGuestState.Loading

internal class NextGuestLiveViewModelContestantStartEvent1_3(
        private val viewModel: NextGuestLiveViewModel,
        private val loadingTimeout: Int
) : (NextGuestContestantStartMessage) -> NextGuestState {
    override fun invoke(it: NextGuestContestantStartMessage): NextGuestState = with(viewModel.isCurrentUser(it.data.streamClientId)) {
        // Here this is the isCurrentUser result for the message's streamClientId, and it is also
        // stored in the state; for example, false gives Loading with isCurrentUser false.
        if (this) {
            ContestantInBox(
                    gameId = it.gameId,
                    contestantData = it.data,
                    isCurrentUser = this
            )
        } else {
            Loading(
                    gameId = it.gameId,
                    contestantData = it.data,
                    loadingTimeout = loadingTimeout,
                    isCurrentUser = this
            )
        }
    }
}
