/*
 * Models a closed set of guest actions: a confirmation carrying an action type and optional names,
 * accepting one guest broadcast, or replacing an old guest broadcast with a new one.
 */
package io.wondrous.sns.broadcast.guest.request

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

sealed class GuestSelectedAction {

    /**
     * Both names default to null, so this can be built from the type alone.
     */
    data class AddGuestConfirmAction(
            val type: ActionType,
            val currentGuestName: String? = null,
            val newGuestName: String? = null
    ) : GuestSelectedAction()

    data class AcceptGuestBroadcast(
            val guest: SnsVideoGuestBroadcast
    ) : GuestSelectedAction()

    data class ReplaceGuestBroadcast(
            val newGuest: SnsVideoGuestBroadcast,
            val oldGuest: SnsVideoGuestBroadcast
    ) : GuestSelectedAction()
}
