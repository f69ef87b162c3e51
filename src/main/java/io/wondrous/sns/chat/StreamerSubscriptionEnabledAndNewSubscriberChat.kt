/*
 * Returns true only when subscriptions are enabled and new-subscriber chat messages are enabled;
 * if either flag is false, the result is false.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.StreamerSubscriptionConfig

internal object StreamerSubscriptionEnabledAndNewSubscriberChat : ((StreamerSubscriptionConfig) -> Boolean) {

    override fun invoke(it: StreamerSubscriptionConfig): Boolean {
        return it.enabled && it.newSubscriberChatMessageEnabled
    }
}
