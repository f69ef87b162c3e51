/*
 * Configures the education edit module with a select-module payload of education values.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Profile

/**
 * Config set of Education module configuration
 */
data class ProfileEditEducationModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<Education>,
    override val isGdprMessageRequired: Boolean = false
): ProfileEditModuleConfig {
    /**
     * Education is a single nullable value here, so only null marks it as missing.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.education == null
}
