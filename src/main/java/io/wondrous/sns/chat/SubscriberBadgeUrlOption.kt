/*
 * Gives the config's badge URL as an Option only when subscriptions and in-stream badges are both
 * enabled, and otherwise gives an empty Option.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriberBadgeUrl
import sns.option.Option
import sns.option.toOption

internal object SubscriberBadgeUrlOption : (StreamerSubscriptionConfig) -> Option<SubscriberBadgeUrl> {

    override fun invoke(it: StreamerSubscriptionConfig): Option<SubscriberBadgeUrl> =
        if (it.enabled && it.subscriberConfig.badgeInStreamEnabled) it.badgeUrl.toOption() else Option.empty()
}
