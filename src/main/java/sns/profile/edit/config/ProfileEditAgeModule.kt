/*
 * Configures the age edit module, which has only the shared flags and no payload.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

data class ProfileEditAgeModule(
    override val enabled: Boolean = true,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Applies only when enabled and age is null.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.age == null
}
