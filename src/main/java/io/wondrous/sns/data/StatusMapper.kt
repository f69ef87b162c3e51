/*
 * Builds the subscription status for one streamer, given at construction, from a list of streamer
 * subscriptions.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriptionInfo
import sns.live.subs.data.SubscriptionStatus

internal class StatusMapper(
    private val streamerId: String
) : RxFunction<List<SubscriptionInfo.Streamer>, SubscriptionStatus> {
    override fun apply(it: List<SubscriptionInfo.Streamer>): SubscriptionStatus {
        // The first entry whose streamerId matches wins. With no match, the status is built from
        // null.
        val subscription = it.firstOrNull { it.streamerId == streamerId }
        return SubscriptionStatus(subscription)
    }
}
