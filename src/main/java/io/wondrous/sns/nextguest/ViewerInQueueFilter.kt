/*
 * Keeps a status pair only when its queue number is nonzero; negative numbers also pass.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object ViewerInQueueFilter : (Pair<NextGuestClientStatus, Boolean>) -> Boolean {

    override fun invoke(it: Pair<NextGuestClientStatus, Boolean>) = it.first.numberInQueue != 0
}
