/*
 * Wraps a non-null displayName in UserDisplayName and an Option, and a null displayName yields an
 * empty Option.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.profile.UserDisplayName
import sns.option.Option
import sns.option.toOption

internal object UserDisplayNameOptionMapper : (SnsUserDetails) -> Option<UserDisplayName> {

    override fun invoke(userDetails: SnsUserDetails): Option<UserDisplayName> =
        userDetails.displayName?.let { UserDisplayName(it).toOption() } ?: Option.empty()
}
