/*
 * Describes what a guest position shows: loading, empty, broadcasting or ended. Being sealed, a
 * when over it must cover all four cases.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

sealed class GuestContentStatus {

    companion object {
        const val NO_STREAM_ID = -1
    }

    data class Loading(
        val guestData: SnsVideoGuestBroadcast,
        val isCurrentUser: Boolean = false
    ) : GuestContentStatus()

    data class Empty(val position: Int, val streamUid: Int) : GuestContentStatus()

    data class Broadcasting(
        val streamUid: Int,
        val guestData: SnsVideoGuestBroadcast,
        val isCurrentUser: Boolean
    ) : GuestContentStatus()

    data class ActiveBroadcastEnded(
        val streamUid: Int,
        val isCurrentUser: Boolean,
        val position: Int,
        val endedByReplace: Boolean = false
    ) : GuestContentStatus()
}
