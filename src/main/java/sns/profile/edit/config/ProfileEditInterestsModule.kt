/*
 * Holds the select options and flags for the interests profile-edit step, where enabled must be
 * passed explicitly.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.Profile

data class ProfileEditInterestsModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<Interest>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * An empty interests collection, never null here, marks the step as needed.
     */
    override fun isApplicableTo(profile: Profile) = enabled && profile.interests.isEmpty()
}
