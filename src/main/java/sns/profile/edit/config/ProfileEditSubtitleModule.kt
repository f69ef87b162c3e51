/*
 * Configures a subtitle entry shown by text key; it applies to every profile regardless of its
 * fields.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

data class ProfileEditSubtitleModule(
        override val enabled: Boolean = true,
        val textKey: String
) : ProfileEditModuleConfig {
    /**
     * Only this class can set the flag, and nothing here changes it from false.
     */
    override var isGdprMessageRequired: Boolean = false
        private set
    override fun isApplicableTo(profile: Profile): Boolean = true
}
