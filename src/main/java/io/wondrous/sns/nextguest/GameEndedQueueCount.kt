/*
 * Maps any ended game to a queue count of zero, whatever its contents.
 */
package io.wondrous.sns.nextguest

internal object GameEndedQueueCount : (NextGuestState.GameEnded) -> Int? {

    override fun invoke(it: NextGuestState.GameEnded) = 0
}
