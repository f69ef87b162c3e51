/*
 * Configures the looking-for select step of profile editing, where enabled has no default and must
 * be supplied.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.Profile

data class ProfileEditLookingForModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<LookingFor>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    /**
     * Needed only while lookingFor is empty.
     */
    override fun isApplicableTo(profile: Profile) = enabled && profile.lookingFor.isEmpty()
}
