/*
 * Decides the subscription button state from a subscription status, asking the repository only
 * when the user is not yet subscribed.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.streamerprofile.StreamerProfileViewModel.StreamerButtonState.Show
import sns.live.subs.data.SubscriptionStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class SubscriptionStateLookup(
    private val viewModel: StreamerProfileViewModel,
    private val streamerId: String
) : (SubscriptionStatus) -> ObservableSource<Show> {

    override fun invoke(status: SubscriptionStatus): ObservableSource<Show> {
        // A subscribed status returns Show(true, true) at once without calling the repository.
        // Otherwise the subscribable stream for streamerId is mapped using the status's subscribed
        // flag, which is false on this branch.
        return when {
            status.subscribed -> Observable.just(Show(true, true))
            else -> viewModel
                .subscriptionsRepository
                .subscribable(streamerId)
                .map(SubscribableToButtonState(status))
        }
    }

}
