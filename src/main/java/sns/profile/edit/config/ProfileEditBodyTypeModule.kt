/*
 * Configures the body type edit module with a select-module payload of body types.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Profile

/**
 * Config set of Body Type module configuration
 */
data class ProfileEditBodyTypeModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<BodyType>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Checks for emptiness rather than null, so the module applies until the profile has at least
     * one body type.
     */
    override fun isApplicableTo(profile: Profile): Boolean = enabled && profile.bodyTypes.isEmpty()
}
