/*
 * Tests whether a broadcast mode is a guest mode by calling isGuestMode.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.isGuestMode

internal object GuestModeCheck : Function1<BroadcastMode, Boolean> {
    override fun invoke(mode: BroadcastMode): Boolean =
        mode.isGuestMode()
}
