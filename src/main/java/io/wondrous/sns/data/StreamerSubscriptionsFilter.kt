/*
 * Narrows a list of subscription info to its streamer entries in their original order. When there
 * are none, it gives an empty list.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriptionInfo

internal object StreamerSubscriptionsFilter : RxFunction<List<SubscriptionInfo>, List<SubscriptionInfo.Streamer>> {
    override fun apply(it: List<SubscriptionInfo>): List<SubscriptionInfo.Streamer> {
        return it.filterIsInstance<SubscriptionInfo.Streamer>()
    }
}
