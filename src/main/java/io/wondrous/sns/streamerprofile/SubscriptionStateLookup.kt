package io.wondrous.sns.streamerprofile

import io.wondrous.sns.streamerprofile.StreamerProfileViewModel.StreamerButtonState.Show
import sns.live.subs.data.SubscriptionStatus
import unnamed.ou8
import unnamed.yv8

internal class SubscriptionStateLookup(
    private val viewModel: StreamerProfileViewModel,
    private val streamerId: String
) : (SubscriptionStatus) -> yv8<Show> {

    override fun invoke(status: SubscriptionStatus): yv8<Show> {
        // An already subscribed user skips the repository call and always gets Show(true, true).
        // Otherwise subscribable(streamerId) decides the first field.
        return when {
            status.subscribed -> ou8.just(Show(true, true))
            else -> viewModel
                .subscriptionsRepository
                .subscribable(streamerId)
                .map(SubscribableToButtonState(status))
        }
    }

}
