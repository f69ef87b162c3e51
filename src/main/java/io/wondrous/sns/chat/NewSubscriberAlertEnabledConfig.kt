/*
 * Returns true only when subscriptions are enabled and the new-subscriber alert flag is also set.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.StreamerSubscriptionConfig

internal object NewSubscriberAlertEnabledConfig : ((StreamerSubscriptionConfig) -> Boolean) {

    override fun invoke(it: StreamerSubscriptionConfig): Boolean {
        return it.enabled && it.newSubscriberAlertEnabled
    }
}
