/*
 * Extracts the streamer subscription config from a live config, as a reusable function object.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

private object StreamerSubscriptionConfigGetter : (LiveConfig) -> StreamerSubscriptionConfig {

    override fun invoke(config: LiveConfig): StreamerSubscriptionConfig =
        config.streamerSubscriptionConfig
}
