/*
 * Reads whether streamer subscriptions are enabled from the config.
 */
package io.wondrous.sns.chat.input

import sns.live.subs.data.StreamerSubscriptionConfig

private object SubscriptionsEnabledSelector : (StreamerSubscriptionConfig) -> Boolean {
    override fun invoke(it: StreamerSubscriptionConfig) = it.enabled
}
