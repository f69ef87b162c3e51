/*
 * Extracts the streamer subscription config from a LiveConfig, so that a stream of live configs
 * can be mapped straight to it.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

private object StreamerSubscriptionConfigSelector : (LiveConfig) -> StreamerSubscriptionConfig {
    override fun invoke(it: LiveConfig): StreamerSubscriptionConfig = it.streamerSubscriptionConfig
}
