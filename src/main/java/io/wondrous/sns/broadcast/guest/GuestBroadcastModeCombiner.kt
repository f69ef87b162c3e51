/*
 * Picks the broadcast layout from the number of active guest statuses, the guest display and the
 * multi-guest config's maximum guest count.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay

internal object GuestBroadcastModeCombiner : Function3<List<GuestContentStatus>, GuestDisplay, MultiGuestConfig, BroadcastMode> {

    /**
     * One status gives single-guest mode with the display; with maxGuestCount 4, sizes 2 to 4 give
     * multi-guest mode with that size, while 0 or 5 give default. If maxGuestCount is below 2,
     * every size except 1 gives default.
     */
    override fun invoke(
        activeGuestStatuses: List<GuestContentStatus>,
        display: GuestDisplay,
        multiGuestConfig: MultiGuestConfig
    ): BroadcastMode =
        when (activeGuestStatuses.size) {
            1 -> BroadcastMode.SingleGuest(display)
            in (2..multiGuestConfig.maxGuestCount) -> {
                BroadcastMode.MultiGuest(activeGuestStatuses.size)
            }
            else -> BroadcastMode.Default
        }
}
