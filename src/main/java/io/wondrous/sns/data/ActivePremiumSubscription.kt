/*
 * Picks the active premium subscription as an RxJava mapping step over lists of premium
 * subscriptions.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import sns.live.subs.data.SubscriptionInfo
import sns.option.Option
import sns.option.toOption

internal object ActivePremiumSubscription : RxFunction<List<SubscriptionInfo.Premium>, Option<SubscriptionInfo.Premium>> {
    override fun apply(it: List<SubscriptionInfo.Premium>): Option<SubscriptionInfo.Premium> {
        // Only the first entry is kept. An empty list gives an empty Option instead of throwing on
        // index 0.
        return if (it.isNotEmpty()) it[0].toOption() else Option.empty()
    }
}
