package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import unnamed.ou8
import unnamed.yv8

internal class GuestBroadcasterFetcher(
    private val guestBroadcast: SnsVideoGuestBroadcast
) : Function1<List<SnsVideoGuestBroadcast>, yv8<*>> {

    /**
     * On an objectId match this emits the constructor's broadcast, not the list element. With no
     * match it emits empty.
     */
    override fun invoke(list: List<SnsVideoGuestBroadcast>): yv8<*> = list.find {
        it.objectId == guestBroadcast.objectId
    }?.let {
        ou8.just(guestBroadcast)
    } ?: ou8.empty<SnsVideoGuestBroadcast>()
}
