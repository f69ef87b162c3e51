/*
 * Combines a Unit trigger with the selected guest broadcast into an accept action for that guest;
 * the Unit argument is never read, so only the guest shapes the action.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.broadcast.guest.request.GuestSelectedAction
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal object AcceptMultiGuestActionMapper : Function2<Unit, SnsVideoGuestBroadcast, GuestSelectedAction> {

    override fun invoke(unit: Unit, selectedGuest: SnsVideoGuestBroadcast): GuestSelectedAction {
        return GuestSelectedAction.AcceptGuestBroadcast(guest = selectedGuest)
    }
}
