/*
 * Handles an error while loading guest requests by publishing the throwable on the view model's
 * error subject. It then returns a Single of Option.None, so the caller receives a value instead
 * of the error.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import sns.option.Option
import io.reactivex.Single
import io.reactivex.SingleSource

internal class GuestRequestsLoadedError(private val model: GuestViewModel) : Function1<Throwable, SingleSource<Option<List<SnsVideoGuestBroadcast>>>> {

    override fun invoke(it: Throwable): SingleSource<Option<List<SnsVideoGuestBroadcast>>> {
        model.guestRequestErrorSubject.onNext(it)
        return Single.just(Option.None)
    }
}
