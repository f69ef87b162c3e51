/*
 * Returns true when either the subscriber name or the user name is defined, so it is false only
 * when both Options are empty.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.profile.SubscriberDisplayName
import io.wondrous.sns.profile.UserDisplayName
import sns.option.Option

internal object UserDisplayNameVisibilityCombiner :
    (Option<UserDisplayName>, Option<SubscriberDisplayName>) -> Boolean {

    override fun invoke(
        userNameOption: Option<UserDisplayName>,
        subscriberNameOption: Option<SubscriberDisplayName>
    ): Boolean = subscriberNameOption.isDefined || userNameOption.isDefined
}
