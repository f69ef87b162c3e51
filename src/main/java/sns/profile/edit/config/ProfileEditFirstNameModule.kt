/*
 * Applies when enabled and the profile's first name is null; an empty, non-null name leaves the
 * step out.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

data class ProfileEditFirstNameModule(
    override val enabled: Boolean = true,
    val config: ProfileEditTextModule,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {

    override fun isApplicableTo(profile: Profile): Boolean {
        return enabled && profile.firstName == null
    }
}
