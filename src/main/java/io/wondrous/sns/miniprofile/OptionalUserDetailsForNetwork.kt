/*
 * Wraps the stored user details in an option only when a profile belongs to the same social
 * network, and returns None otherwise.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import sns.option.toOption

internal class OptionalUserDetailsForNetwork(private val userDetails: SnsUserDetails) : (Profile) -> Option<SnsUserDetails> {

    override operator fun invoke(it: Profile): Option<SnsUserDetails> {
        // The two networks are compared by name.
        return if (it.socialNetwork.name() == userDetails.socialNetwork.name()) {
            userDetails.toOption()
        } else {
            Option.None
        }
    }
}
