/*
 * Wraps a count unchanged into an InQueue join state as its position.
 */
package io.wondrous.sns.nextguest

internal object InQueueFromCount : (Int) -> NextGuestJoinState.InQueue {
    override fun invoke(count: Int) = NextGuestJoinState.InQueue(count)
}
