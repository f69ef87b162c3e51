/*
 * Extracts the streamer subscription section from a live config, returning that property directly
 * without building a new object.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.LiveConfig

import sns.live.subs.data.StreamerSubscriptionConfig

private object SubscriptionsConfigFromLive : (LiveConfig) -> StreamerSubscriptionConfig {
    override fun invoke(liveConfig: LiveConfig): StreamerSubscriptionConfig {
        return liveConfig.streamerSubscriptionConfig
    }
}
