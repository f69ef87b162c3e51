/*
 * Accepts an in-queue state only when its position is above zero.
 */
package io.wondrous.sns.nextguest

internal object PersonalQueueUpdateFilter : (NextGuestJoinState.InQueue) -> Boolean {

    override fun invoke(it: NextGuestJoinState.InQueue) = it.position > 0
}
