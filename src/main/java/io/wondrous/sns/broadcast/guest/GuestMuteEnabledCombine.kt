/*
 * Picks which guest mute flag applies to the broadcast mode: the single-guest flag for
 * SingleGuest, the multi-guest flag for MultiGuest, and false for any other mode.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.broadcast.BroadcastMode

internal object GuestMuteEnabledCombine : Function3<Boolean, Boolean, BroadcastMode, Boolean> {

    override fun invoke(isMultiGuestMuteEnabled: Boolean, isGuestMuteEnabled: Boolean, broadcastMode: BroadcastMode) = when (broadcastMode) {
        is BroadcastMode.SingleGuest -> isGuestMuteEnabled
        is BroadcastMode.MultiGuest -> isMultiGuestMuteEnabled
        else -> false
    }
}
