/*
 * Returns the streamer subscription config held by a live config, with no transformation.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import sns.live.subs.data.StreamerSubscriptionConfig

internal object SubscriptionsConfigMapper : (LiveConfig) -> StreamerSubscriptionConfig {

    override fun invoke(config: LiveConfig): StreamerSubscriptionConfig = config.streamerSubscriptionConfig
}
