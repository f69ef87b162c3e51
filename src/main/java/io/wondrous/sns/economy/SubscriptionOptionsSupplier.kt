/*
 * Supplies a Single that loads the user's subscriptions from the repository and wraps the
 * resulting list in an Option through toOption.
 */
package io.wondrous.sns.economy

import sns.live.subs.data.SubscriptionUserInfo
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.reactivex.Single

private class SubscriptionOptionsSupplier(
    private val subscriptionsRepository: SubscriptionsRepository
) : () -> Single<Option<List<SubscriptionUserInfo>>> {

    override fun invoke(): Single<Option<List<SubscriptionUserInfo>>> =
        subscriptionsRepository
            .subscriptions()
            .map { subs ->
                subs.toOption()
            }
}
