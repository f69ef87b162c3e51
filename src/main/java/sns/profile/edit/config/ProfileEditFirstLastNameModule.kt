package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

/**
 * Applicable when enabled and either the first name or the last name fails its minimum length check.
 */
data class ProfileEditFirstLastNameModule(
        override val enabled: Boolean = true,
        val firstNameConfig: ProfileEditTextModule,
        val lastNameConfig: ProfileEditTextModule,
        override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {

    /**
     * Each name is checked against its own config, so the two minimum lengths can differ.
     */
    private fun Profile.isFirstNameValid(): Boolean = firstNameConfig.isMinLengthValid(firstName)
    private fun Profile.isLastNameValid(): Boolean = lastNameConfig.isMinLengthValid(lastName)
    /**
     * A single failing name is enough to show the module; disabling it hides it regardless of
     * names.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && (
            profile.isFirstNameValid().not() || profile.isLastNameValid().not())
}
