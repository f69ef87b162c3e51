/*
 * Reads whether streamer subscriptions are enabled from the subscription config.
 */
package io.wondrous.sns.economy

import sns.live.subs.data.StreamerSubscriptionConfig

internal object IsSubscriptionsEnabled : (StreamerSubscriptionConfig) -> Boolean {

    override fun invoke(config: StreamerSubscriptionConfig) =
            config.enabled
}
