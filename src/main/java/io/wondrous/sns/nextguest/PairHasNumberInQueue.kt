/*
 * Predicate on a status and streaming pair that is true when the status's numberInQueue is not
 * zero; it never reads the flag.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object PairHasNumberInQueue : (Pair<NextGuestClientStatus, Boolean>) -> Boolean {
    override fun invoke(it: Pair<NextGuestClientStatus, Boolean>) = it.first.numberInQueue != 0
}
