/*
 * Applies a has-children select step when enabled and hasChildren is null; enabled has no default
 * here, so callers must pass it.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.Profile

data class ProfileEditHasChildrenModule(
    override val enabled: Boolean,
    val payload: ProfileEditSelectModule<HasChildren>,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {
    override fun isApplicableTo(profile: Profile): Boolean {
        return enabled && profile.hasChildren == null
    }
}
