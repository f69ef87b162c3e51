/*
 * Emits the captured guest broadcast once when the incoming list holds a broadcast with the same
 * objectId, and otherwise completes without emitting.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class GuestBroadcasterFetcher(
    private val guestBroadcast: SnsVideoGuestBroadcast
) : Function1<List<SnsVideoGuestBroadcast>, ObservableSource<*>> {

    /**
     * The captured instance is emitted, not the matching list element, so fields that differ in
     * the list are not passed on.
     */
    override fun invoke(list: List<SnsVideoGuestBroadcast>): ObservableSource<*> = list.find {
        it.objectId == guestBroadcast.objectId
    }?.let {
        Observable.just(guestBroadcast)
    } ?: Observable.empty<SnsVideoGuestBroadcast>()
}
