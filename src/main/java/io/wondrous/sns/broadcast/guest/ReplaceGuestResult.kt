/*
 * Ignores its Boolean input and builds a GuestActionResult from the captured guest name.
 */
package io.wondrous.sns.broadcast.guest

internal class ReplaceGuestResult(private val guestName: String) : Function1<Boolean, GuestViewModel.GuestActionResult> {

    override fun invoke(it: Boolean) = GuestViewModel.GuestActionResult(guestName)
}
