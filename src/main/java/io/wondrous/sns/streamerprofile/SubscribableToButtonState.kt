/*
 * Turns a subscribable flag into a Show button state. The subscribed flag comes from the status
 * given at construction.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.streamerprofile.StreamerProfileViewModel.StreamerButtonState.Show
import sns.live.subs.data.SubscriptionStatus

internal class SubscribableToButtonState(private val status: SubscriptionStatus
) : (Boolean) -> Show {

    override fun invoke(
        it: Boolean
    ): Show {
        // For example, subscribable true with a status that is not subscribed gives Show(true,
        // false).
        return Show(it, status.subscribed)
    }

}
