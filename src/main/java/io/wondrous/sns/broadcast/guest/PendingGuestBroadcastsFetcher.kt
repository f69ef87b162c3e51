package io.wondrous.sns.broadcast.guest

import unnamed.f9b

internal class PendingGuestBroadcastsFetcher(private val model: GuestViewModel) : Function1<String, f9b<*>> {

    /**
     * This queries pending guest broadcasts for one broadcast id through the model's guest
     * repository.
     */
    override fun invoke(broadcastId: String): f9b<*> {
        return model.guestRepository.getPendingGuestBroadcasts(broadcastId = broadcastId)
    }
}
