/*
 * Gets the subscription status of a battle's right streamer. It passes that streamer's user id to
 * the view model's subscriptions repository and returns the repository's observable unchanged.
 */
package io.wondrous.sns.broadcast

import io.reactivex.Observable
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.live.subs.data.SubscriptionStatus

internal class RightStreamerSubscriptionStatus(
    val viewModel: BroadcastViewModel
) : (SnsBattle) -> Observable<SubscriptionStatus> {
    override fun invoke(battle: SnsBattle): Observable<SubscriptionStatus> = viewModel.subscriptionsRepository.status(
        battle.rightStreamer.userId
    )
}
