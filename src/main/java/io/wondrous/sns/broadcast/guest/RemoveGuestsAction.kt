/*
 * Calls removeAllGuests with the given string, turning an active_and_pending status into null and
 * passing any other status through unchanged.
 */
package io.wondrous.sns.broadcast.guest

import io.reactivex.SingleSource

internal class RemoveGuestsAction(private val model: GuestViewModel, private val status: String?) : Function1<String, SingleSource<Boolean>> {

    override fun invoke(it: String) = model.guestRepository.removeAllGuests(it, if (status == "active_and_pending") null else status)
}
