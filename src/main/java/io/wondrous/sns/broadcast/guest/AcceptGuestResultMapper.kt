/*
 * Ignores the incoming guest broadcast and builds an action result carrying only the guest name
 * captured at construction.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal class AcceptGuestResultMapper(private val guestName: String) : Function1<SnsVideoGuestBroadcast,
        GuestViewModel.GuestActionResult> {

    override fun invoke(it: SnsVideoGuestBroadcast): GuestViewModel.GuestActionResult {
        return GuestViewModel.GuestActionResult(guestName = guestName)
    }
}
