/*
 * Drops the Unit trigger and pairs the contestant end-animation state with the current queue
 * count.
 */
package io.wondrous.sns.nextguest

internal object NextGuestLiveViewModelContestantAnimationEndEvent1 : (Unit, NextGuestState.ContestantEndAnimation, Int) -> Pair<NextGuestState.ContestantEndAnimation, Int> {
    override fun invoke(unit: Unit, endAnimationState: NextGuestState.ContestantEndAnimation, queueCount: Int) = endAnimationState to queueCount
}
