/*
 * Configures the language select step of profile editing, whose options are Locale values.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import java.util.Locale

data class ProfileEditLanguageModule(
    override val enabled: Boolean = true,
    val payload: ProfileEditSelectModule<Locale>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Both a null and an empty languages list make the step apply.
     */
    override fun isApplicableTo(profile: Profile) = enabled && profile.languages.isNullOrEmpty()
}
