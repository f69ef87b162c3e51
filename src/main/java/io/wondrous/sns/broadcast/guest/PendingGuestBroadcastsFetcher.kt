/*
 * Given a broadcast id, returns the view model's guest repository request for that broadcast's
 * pending guest broadcasts as a Single source.
 */
package io.wondrous.sns.broadcast.guest

import io.reactivex.SingleSource

internal class PendingGuestBroadcastsFetcher(private val model: GuestViewModel) : Function1<String, SingleSource<*>> {

    override fun invoke(broadcastId: String): SingleSource<*> {
        return model.guestRepository.getPendingGuestBroadcasts(broadcastId = broadcastId)
    }
}
