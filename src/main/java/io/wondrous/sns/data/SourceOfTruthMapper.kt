/*
 * Converts an optional stored subscriptions record into a cache entry holding a list of
 * subscription info. The conversion itself is delegated to toCachedItem, so it can serve as an
 * RxJava mapping step.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import io.wondrous.sns.data.common.RxSimpleCacheObservable.CachedItem
import io.wondrous.sns.data.subscriptions.toCachedItem
import sns.data.db.subs.SubsSubscriptions
import sns.live.subs.data.SubscriptionInfo
import sns.option.Option

internal object SourceOfTruthMapper : RxFunction<Option<SubsSubscriptions>, CachedItem<List<SubscriptionInfo>>> {
    override fun apply(it: Option<SubsSubscriptions>): CachedItem<List<SubscriptionInfo>> {
        return it.toCachedItem()
    }
}
