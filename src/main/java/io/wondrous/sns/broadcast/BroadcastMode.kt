/*
 * Closed set of states a broadcast can be shown in, some carrying the data that state needs.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.polls.Poll as SnsPoll

sealed class BroadcastMode {
    object Default : BroadcastMode()
    object NextGuest : BroadcastMode()
    object NextDate : BroadcastMode()
    object Battle : BroadcastMode()
    data class SingleGuest(val display: GuestDisplay) : BroadcastMode() {
        /**
         * True only for the LARGE display; any other value gives false.
         */
        val isLargeGuestDisplay: Boolean get() = display == GuestDisplay.LARGE
    }

    data class MultiGuest(val guestCount: Int) : BroadcastMode()
    data class Poll(val poll: SnsPoll) : BroadcastMode()
}
