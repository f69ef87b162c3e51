/*
 * Passes InQueue states with a positive position; zero or negative positions fail.
 */
package io.wondrous.sns.nextguest

internal object InQueuePositionFilter : (NextGuestJoinState.InQueue) -> Boolean {
    override fun invoke(it: NextGuestJoinState.InQueue) = it.position > 0
}
