package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

/**
 * Text-only header module: it applies to every profile and never needs a GDPR message.
 */
data class ProfileEditTitleModule(
    override val enabled: Boolean = true,
    val textKey: String
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile): Boolean = true // can be added to any profile
    override val isGdprMessageRequired: Boolean = false // always false
}
