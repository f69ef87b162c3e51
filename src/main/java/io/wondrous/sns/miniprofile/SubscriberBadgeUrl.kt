/*
 * Maps a subscriber Option to the result of badgeImageUrl(16), wrapped in an Option. It calls
 * get(), so it relies on the defined Options that SubscriberBadgeDefined lets through.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option
import sns.option.toOption

internal object SubscriberBadgeUrl :
    (Option<out SubscriberPrivateUser>) -> Option<String> {
    override fun invoke(it: Option<out SubscriberPrivateUser>) =
        it.get().badgeImageUrl(16).toOption()
}
