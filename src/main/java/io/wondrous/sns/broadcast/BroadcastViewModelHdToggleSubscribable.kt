/*
 * Maps a user's details to the subscriptions repository's subscribable Observable, keyed by the
 * user's tmgUserId, with the repository taken from the model.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.reactivex.Observable

internal class BroadcastViewModelHdToggleSubscribable(private val model: BroadcastViewModel) :
    (SnsUserDetails) -> Observable<Boolean> {

    override fun invoke(details: SnsUserDetails): Observable<Boolean> =
        model.subscriptionsRepository.subscribable(details.tmgUserId)
}
