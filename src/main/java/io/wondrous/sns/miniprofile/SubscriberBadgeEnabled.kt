/*
 * Returns true only when streamer subscriptions are enabled and the subscriber config enables the
 * badge in stream.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.StreamerSubscriptionConfig

internal object SubscriberBadgeEnabled :
    (StreamerSubscriptionConfig) -> Boolean {
    override fun invoke(it: StreamerSubscriptionConfig) =
        it.enabled && it.subscriberConfig.badgeInStreamEnabled
}
