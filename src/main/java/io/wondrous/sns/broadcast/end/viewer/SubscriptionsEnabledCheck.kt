/*
 * Decides whether the subscription placement at stream end applies, from the live config.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

internal object SubscriptionsEnabledCheck : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean {
        val streamerSubscriptionConfig: StreamerSubscriptionConfig = it.streamerSubscriptionConfig
        // Both the streamer subscription switch and the subscriber end-stream placement must be
        // on; either one false gives false.
        return streamerSubscriptionConfig.enabled && streamerSubscriptionConfig.subscriberConfig.endStreamPlacementEnabled
    }
}
