/*
 * Reads the in-stream placement flag nested in the subscriber config of a streamer subscription
 * config.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubscriptionConfig

internal object BroadcastViewModelIsStreamerSubscriptionEntryEnabled :
    (StreamerSubscriptionConfig) -> Boolean {
    override fun invoke(it: StreamerSubscriptionConfig): Boolean = it.subscriberConfig.inStreamPlacementEnabled
}
