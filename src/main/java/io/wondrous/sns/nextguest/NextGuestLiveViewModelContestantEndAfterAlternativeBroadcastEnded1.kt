/*
 * Bundles the stream client id and the queue count into one pair, in that order.
 */
package io.wondrous.sns.nextguest

internal object NextGuestLiveViewModelContestantEndAfterAlternativeBroadcastEnded1 : (Int, Int) -> Pair<Int, Int> {
    override fun invoke(streamClientId: Int, queueCount: Int) = Pair(streamClientId, queueCount)
}
