/*
 * Maps every GameEnded state to a queue count of zero, never null.
 */
package io.wondrous.sns.nextguest

internal object GameEndedQueueCountZero : (NextGuestState.GameEnded) -> Int? {
    override fun invoke(it: NextGuestState.GameEnded) = 0
}
