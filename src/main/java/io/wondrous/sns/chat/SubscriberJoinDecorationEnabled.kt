/*
 * Returns true only when subscriptions are enabled and the subscriber config also enables join
 * notification decorations.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.StreamerSubscriptionConfig

internal object SubscriberJoinDecorationEnabled : ((StreamerSubscriptionConfig) -> Boolean) {

    override fun invoke(it: StreamerSubscriptionConfig): Boolean {
        return it.enabled && it.subscriberConfig.joinNotificationDecorationEnabled
    }
}
