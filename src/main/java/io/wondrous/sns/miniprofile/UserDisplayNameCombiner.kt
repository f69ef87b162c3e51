/*
 * Chooses the name shown for a profile: the subscriber display name whenever it is defined, else
 * the user display name, which may itself be empty.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.profile.ProfileDisplayName
import io.wondrous.sns.profile.SubscriberDisplayName
import io.wondrous.sns.profile.UserDisplayName
import sns.option.Option

internal object UserDisplayNameCombiner :
    (Option<UserDisplayName>, Option<SubscriberDisplayName>) -> Option<ProfileDisplayName> {

    /**
     * Both names type-check as ProfileDisplayName options.
     */
    override fun invoke(
        displayName: Option<UserDisplayName>,
        subscriberDisplayName: Option<SubscriberDisplayName>
    ): Option<ProfileDisplayName> = when {
        // Subscriber display name takes precedence when defined
        subscriberDisplayName.isDefined -> subscriberDisplayName
        // Show simple display name
        else -> displayName
    }
}
