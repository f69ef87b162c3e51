/*
 * Treats subscriber chat color as enabled exactly when the subscription config is enabled.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.StreamerSubscriptionConfig

internal object SubscriberChatColorEnabled : (StreamerSubscriptionConfig) -> Boolean {
    override fun invoke(config: StreamerSubscriptionConfig): Boolean = config.enabled
}
