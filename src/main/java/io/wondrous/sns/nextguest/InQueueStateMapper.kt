/*
 * Turns a client status into an InQueue join state that carries the status's numberInQueue; every
 * other status field is dropped.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

import kotlin.jvm.functions.Function1

internal object InQueueStateMapper : Function1<NextGuestClientStatus, NextGuestJoinState.InQueue> {

    override fun invoke(it: NextGuestClientStatus): NextGuestJoinState.InQueue {
        return NextGuestJoinState.InQueue(it.numberInQueue)
    }
}
