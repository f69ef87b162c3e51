/*
 * Predicate that is true when the pair's second Boolean is false; it never examines the client
 * status.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object PairNotStreaming : (Pair<NextGuestClientStatus, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<NextGuestClientStatus, Boolean>) = pair.second.not()
}
