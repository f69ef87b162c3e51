/*
 * Builds an InQueue join state from a client status, carrying over its numberInQueue value.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

private object InQueueMapper : (NextGuestClientStatus) -> NextGuestJoinState.InQueue {
    override fun invoke(status: NextGuestClientStatus): NextGuestJoinState.InQueue {
        return NextGuestJoinState.InQueue(status.numberInQueue)
    }
}
