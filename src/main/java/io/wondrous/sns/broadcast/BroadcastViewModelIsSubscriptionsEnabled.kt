/*
 * Reads only the top-level enabled flag of a streamer subscription config and ignores its nested
 * settings.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubscriptionConfig

internal object BroadcastViewModelIsSubscriptionsEnabled : (StreamerSubscriptionConfig) -> Boolean {
    override fun invoke(it: StreamerSubscriptionConfig): Boolean = it.enabled
}
