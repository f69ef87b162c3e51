/*
 * Configures the location step of profile editing, carrying onlyShowMyCountry and
 * locationServiceEnabled flags that this class itself never reads.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsLocation

data class ProfileEditLocationModule(
    override val enabled: Boolean = true,
    val onlyShowMyCountry: Boolean,
    val locationServiceEnabled: Boolean,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile) = enabled && isApplicableTo(profile.location)

    /**
     * A present location still counts as missing when isMinRequiredFieldsSet reports false.
     */
    private fun isApplicableTo(location: SnsLocation?) =
        location == null || !location.isMinRequiredFieldsSet()
}
