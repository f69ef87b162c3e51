/*
 * True only for the ContestantEndAnimation state; every other state gives false.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.nextguest.NextGuestState.ContestantEndAnimation

internal object NextGuestLiveViewModelContestantStartEvent1_1 : (NextGuestState) -> Boolean {
    override fun invoke(it: NextGuestState) = it is ContestantEndAnimation
}
