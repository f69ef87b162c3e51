/*
 * Configures the live-about text step of profile editing through a ProfileEditTextModule.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile

data class ProfileEditLiveAboutModule(
    override val enabled: Boolean = true,
    val config: ProfileEditTextModule,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Only a null liveAbout counts as missing here.
     */
    override fun isApplicableTo(profile: Profile) = enabled && profile.liveAbout == null
}
