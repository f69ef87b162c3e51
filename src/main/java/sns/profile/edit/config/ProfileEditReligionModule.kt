/*
 * Configures the religion edit step with its selectable options, and offers the step only while
 * enabled and the profile lacks a religion.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Religion

data class ProfileEditReligionModule(
        override val enabled: Boolean,
        val payload: ProfileEditSelectModule<Religion>,
        override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.religion == null
}
