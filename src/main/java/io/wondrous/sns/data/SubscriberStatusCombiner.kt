/*
 * Combines a subscription status and subscriber settings into a SubscriberStatus for the streamer
 * id fixed at construction, keeping only the subscribed flag from the status.
 */
package io.wondrous.sns.data

import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.data.SubscriptionStatus

internal class SubscriberStatusCombiner(private val streamerId: String) :
    (SubscriptionStatus, SubscriberSettings) -> SubscriberStatus {

    override fun invoke(
        status: SubscriptionStatus,
        settings: SubscriberSettings
    ): SubscriberStatus =
        SubscriberStatus(
            streamerId,
            status.subscribed,
            settings
        )
}
