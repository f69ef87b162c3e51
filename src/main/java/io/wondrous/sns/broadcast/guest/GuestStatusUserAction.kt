/*
 * Maps a guest broadcast to Broadcasting with its stream uid when the broadcast captured at
 * construction belongs to the current user, and to Loading otherwise.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal class GuestStatusUserAction(private val model: GuestViewModel, private val guestBroadcast: SnsVideoGuestBroadcast) : Function1<SnsVideoGuestBroadcast, GuestContentStatus> {

    override fun invoke(it: SnsVideoGuestBroadcast) = if (with(model) { guestBroadcast.isCurrentUser() }) {
        GuestContentStatus.Broadcasting(it.getStreamUid(), it, true)
    } else {
        GuestContentStatus.Loading(it)
    }
}
