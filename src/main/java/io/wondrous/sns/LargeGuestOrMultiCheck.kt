/*
 * True for multi-guest modes, and for single-guest modes only when the large guest display is on.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.BroadcastMode

internal object LargeGuestOrMultiCheck : Function1<BroadcastMode, Boolean> {
    override fun invoke(mode: BroadcastMode): Boolean =
        (mode is BroadcastMode.SingleGuest && mode.isLargeGuestDisplay) ||
                mode is BroadcastMode.MultiGuest
}
