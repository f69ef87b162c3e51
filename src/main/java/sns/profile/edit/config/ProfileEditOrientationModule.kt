/*
 * Configures the orientation edit step with its selectable options, and offers the step only while
 * enabled and the profile has no orientation yet.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Profile

data class ProfileEditOrientationModule(
        override val enabled: Boolean,
        val payload: ProfileEditSelectModule<Orientation>,
        override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.orientation == null
}
