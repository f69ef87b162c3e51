/*
 * Reads wasParticipant from a next-guest client status and returns that flag unchanged.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

private object WasParticipantMapper : (NextGuestClientStatus) -> Boolean {
    override fun invoke(status: NextGuestClientStatus): Boolean {
        return status.wasParticipant
    }
}
