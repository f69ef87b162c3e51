/*
 * On each call, emits the fragment's current broadcast mode to the guest-mode subject, then
 * returns that mode to the caller.
 */
package io.wondrous.sns

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.BroadcastMode

internal class GuestModeSupplier(
    private val guestModeUpdated: PublishSubject<BroadcastMode>,
    private val fragment: BroadcastFragment
) : Function0<BroadcastMode> {
    override fun invoke(): BroadcastMode {
        guestModeUpdated.onNext(fragment.currentBroadcastMode)
        return fragment.currentBroadcastMode
    }
}
