/*
 * True when the option holds a subscriber private user, false when it is empty.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option

internal object IsSubscriberDefined : (Option<out SubscriberPrivateUser>) -> Boolean {

    override operator fun invoke(it: Option<out SubscriberPrivateUser>): Boolean {
        return it.isDefined
    }
}
