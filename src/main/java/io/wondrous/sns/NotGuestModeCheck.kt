/*
 * Negation of GuestModeCheck: true when the broadcast mode is not a guest mode.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.isGuestMode

internal object NotGuestModeCheck: Function1<BroadcastMode, Boolean> {
    override fun invoke(mode: BroadcastMode): Boolean =
        !mode.isGuestMode()
}
