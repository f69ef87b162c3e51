/*
 * Maps any state to the captured in-box contestant's streamClientId, first logging the incoming
 * state when the view model is debugging.
 */
package io.wondrous.sns.nextguest

import android.util.Log

internal class NextGuestLiveViewModelContestantStreamEnded1_2(
        private val viewModel: NextGuestLiveViewModel,
        private val inBoxState: NextGuestState.ContestantInBox
) : (NextGuestState) -> Int? {
    override fun invoke(it: NextGuestState): Int? {
        if (viewModel.isDebugging) {
            Log.i("NextGuestViewModel", "contestantStreamEnded streamerClientId = $it")
        }
        return inBoxState.contestantData.streamClientId
    }
}
