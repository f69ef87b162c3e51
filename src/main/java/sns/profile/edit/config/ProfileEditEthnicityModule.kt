/*
 * Configures the ethnicity edit module with a select-module payload of ethnicity values.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.Profile

/**
 * Config set of Ethnicity module configuration
 */
data class ProfileEditEthnicityModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<Ethnicity>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Checks for emptiness rather than null, so the module applies while the profile's ethnicity
     * holds nothing.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.ethnicity.isEmpty()
}
