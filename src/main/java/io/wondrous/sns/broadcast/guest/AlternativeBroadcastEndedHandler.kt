/*
 * Whatever status it receives, asks the view model to terminate the guest broadcast captured at
 * construction; the status value itself is ignored.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal class AlternativeBroadcastEndedHandler(private val model: GuestViewModel,
                                                private val activeGuest: SnsVideoGuestBroadcast) : Function1<GuestContentStatus, Unit> {

    override fun invoke(status: GuestContentStatus) {
        model.terminateGuest(activeGuest.objectId)
    }
}
