/*
 * Maps an optional user id to a stream of whether that user can be subscribed to. A present id is
 * passed to the subscriptions repository.
 */
package io.wondrous.sns.economy

import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class CanSubscribeMapper(private val subscriptionsRepository: SubscriptionsRepository) : (Option<String>) -> ObservableSource<Boolean> {

    override fun invoke(user: Option<String>) =
            if (user.isDefined()) {
                subscriptionsRepository.canSubscribe(user.get())
            } else {
                // With no user id there is nothing to check, so a single false is emitted and the
                // stream then completes.
                Observable.just(false)
            }
}
