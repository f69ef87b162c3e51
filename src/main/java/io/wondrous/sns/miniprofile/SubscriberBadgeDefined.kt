/*
 * Predicate that passes only when the subscriber lookup Option holds a user.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option

internal object SubscriberBadgeDefined :
    (Option<out SubscriberPrivateUser>) -> Boolean {
    override fun invoke(it: Option<out SubscriberPrivateUser>) =
        it.isDefined()
}
