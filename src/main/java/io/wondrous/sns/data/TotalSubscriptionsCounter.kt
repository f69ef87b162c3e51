/*
 * Counts subscribed streamers as the list size; an empty list gives 0.
 */
package io.wondrous.sns.data

import sns.live.subs.data.SubscriptionInfo

internal object TotalSubscriptionsCounter : (List<SubscriptionInfo.Streamer>) -> Int {

    override fun invoke(it: List<SubscriptionInfo.Streamer>): Int =
        it.size
}
