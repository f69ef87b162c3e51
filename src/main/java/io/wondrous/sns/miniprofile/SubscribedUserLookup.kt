/*
 * Looks up a subscriber record in SubscriptionsRepository for a pair of broadcaster id and
 * subscriber id. SubscribedUserPair builds that pair, and its broadcaster id may be null.
 */
package io.wondrous.sns.miniprofile

import kotlin.Pair
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import io.reactivex.ObservableSource
import io.reactivex.Observable

internal class SubscribedUserLookup(
    private val repository: SubscriptionsRepository
) : (Pair<String?, String>) -> ObservableSource<Option<SubscriberPrivateUser>> {
    override fun invoke(pair: Pair<String?, String>): ObservableSource<Option<SubscriberPrivateUser>> {
        val (broadcasterId, subscriberId) = pair
        // Without a broadcaster id the repository is never called, and the lookup emits one empty
        // Option.
        return if (broadcasterId != null) {
            repository.getSubscriber(
                streamerId = broadcasterId,
                subscriberId = subscriberId
            )
        } else Observable.just(Option.empty())
    }
}
