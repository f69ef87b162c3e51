/*
 * Builds SubscriptionParams from a (broadcastId, tmgBroadcasterUserId) pair, using the user's
 * tmgUserId as the first argument when the broadcast id is empty.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import sns.live.subs.nav.SubscriptionParams

internal object BroadcastViewModelNavigateToSubscribePurchaseParams : (Pair<String, String>, SnsUserDetails) -> SubscriptionParams by { source, userDetails ->
    val (broadcastId, tmgBroadcasterUserId) = source
    if (broadcastId.isNotEmpty()) {
        SubscriptionParams(broadcastId, tmgBroadcasterUserId)
    } else {
        // The broadcaster id is passed in both branches; only the first argument changes.
        SubscriptionParams(userDetails.tmgUserId, tmgBroadcasterUserId)
    }
}
