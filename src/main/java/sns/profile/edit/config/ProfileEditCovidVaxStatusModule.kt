/*
 * Configures the COVID vaccination status edit module with a select-module payload of status
 * values.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.CovidVaccinationStatus
import io.wondrous.sns.data.model.Profile

/**
 * Config set of Covid Vax Status module configuration
 */
data class ProfileEditCovidVaxStatusModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<CovidVaccinationStatus>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Applies only while enabled and the profile has no vaccination status set.
     */
    override fun isApplicableTo(profile: Profile): Boolean =
        enabled && profile.covidVaccinationStatus == null
}
