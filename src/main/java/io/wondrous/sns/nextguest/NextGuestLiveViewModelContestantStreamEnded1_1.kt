/*
 * Passes any state that is neither ContestantEndAnimation nor ContestantInBox, plus a
 * ContestantInBox for a different streamClientId; an end animation or the same contestant is
 * rejected.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.nextguest.NextGuestState.ContestantEndAnimation
import io.wondrous.sns.nextguest.NextGuestState.ContestantInBox

internal class NextGuestLiveViewModelContestantStreamEnded1_1(
        private val inBoxState: NextGuestState.ContestantInBox
) : (NextGuestState) -> Boolean {
    override fun invoke(it: NextGuestState) = (it !is ContestantEndAnimation && it !is ContestantInBox)
            || (it is ContestantInBox && it.contestantData.streamClientId != inBoxState.contestantData.streamClientId)
}
