/*
 * Configures the search-gender edit step with its list of choices; it is enabled by default and
 * the GDPR flag defaults to false.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SearchGender

data class ProfileEditSearchGenderModule(
        val genders: List<SearchGender>,
        override val enabled: Boolean = true,
        override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Applies only when no search gender is set and the gender is present but neither MALE nor
     * FEMALE, so a null gender never qualifies.
     */
    override fun isApplicableTo(profile: Profile): Boolean =
            enabled &&
                    profile.searchGender == null && profile.gender != null &&
                    profile.gender != Gender.MALE && profile.gender != Gender.FEMALE
}
