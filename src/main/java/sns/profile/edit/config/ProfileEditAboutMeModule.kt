/*
 * Configures the about-me profile edit module, which holds a text module config.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

data class ProfileEditAboutMeModule(
    override val enabled: Boolean = true,
    val config: ProfileEditTextModule,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Applies only when enabled and the profile's about value is null.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.about == null
}
