/*
 * Wraps a subscription status's subscribed value in an option, which SubscribedFlag reads with
 * false as its default.
 */
package io.wondrous.sns.chat.input

import sns.live.subs.data.SubscriptionStatus
import sns.option.Option
import sns.option.toOption

private object SubscribedOption : (SubscriptionStatus) -> Option<Boolean> {
    override fun invoke(it: SubscriptionStatus) = it.subscribed.toOption()
}
