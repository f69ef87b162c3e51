/*
 * Keeps only the premium entries of a subscription list and drops every other SubscriptionInfo
 * kind, preserving their order.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriptionInfo

internal object PremiumSubscriptionsFilter : RxFunction<List<SubscriptionInfo>, List<SubscriptionInfo.Premium>> {
    override fun apply(subs: List<SubscriptionInfo>): List<SubscriptionInfo.Premium> {
        return subs.filterIsInstance<SubscriptionInfo.Premium>()
    }
}
