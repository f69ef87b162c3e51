/*
 * Configures the smoking edit step with its selectable options, and offers the step only while
 * enabled and the profile has no smoker value.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Smoker

data class ProfileEditSmokingModule(
        override val enabled: Boolean,
        val payload: ProfileEditSelectModule<Smoker>,
        override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.smoker == null
}
