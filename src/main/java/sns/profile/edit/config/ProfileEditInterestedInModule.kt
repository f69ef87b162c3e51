/*
 * Holds the enabled flag, select options and GDPR-message flag for the interested-in profile-edit
 * step.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.Profile

data class ProfileEditInterestedInModule(
    override val enabled: Boolean = true,
    val payload: ProfileEditSelectModule<InterestedIn>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Offered only while enabled and interestedIn is still null.
     */
    override fun isApplicableTo(profile: Profile) = enabled && profile.interestedIn == null
}
