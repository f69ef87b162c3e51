/*
 * Wraps a mini profile's user details in an Option using the toOption extension.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import sns.option.toOption

internal object UserDetailsMapper : (SnsMiniProfile) -> Option<SnsUserDetails> {

    override fun invoke(miniProfile: SnsMiniProfile) = miniProfile.userDetails.toOption()
}
