/*
 * Keeps the user details given at construction only when the profile's social network has the same
 * name as theirs. Otherwise it returns an empty Option.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import sns.option.toOption

internal class CustomContentMatchingSocialNetwork(private val userDetails: SnsUserDetails)
    : (Profile) -> Option<SnsUserDetails> {

    override fun invoke(profile: Profile): Option<SnsUserDetails> {
        // The two networks are compared by their name() values rather than by reference.
        return if (profile.socialNetwork.name() == userDetails.socialNetwork.name()) userDetails.toOption() else Option.None
    }
}
