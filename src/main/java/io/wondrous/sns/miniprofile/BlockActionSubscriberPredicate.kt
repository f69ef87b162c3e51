/*
 * Returns true only when the optional subscriber holds a value, and false for an empty Option.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option

internal object BlockActionSubscriberPredicate : (Option<SubscriberPrivateUser>) -> Boolean {
    override fun invoke(subscriber: Option<SubscriberPrivateUser>): Boolean = subscriber.isDefined
}
