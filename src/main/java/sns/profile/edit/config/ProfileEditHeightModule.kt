/*
 * Height edit step with metric and imperial ranges, applicable when enabled and height is null.
 */
package sns.profile.edit.config

import io.wondrous.sns.data.model.Profile
import java.io.Serializable

data class ProfileEditHeightModule(
    override val enabled: Boolean = true,
    val metric: UnitConfig,
    val imperial: UnitConfig,
    val isRequired: Boolean,
    override val isGdprMessageRequired: Boolean = false
) : ProfileEditModuleConfig {

    override fun isApplicableTo(profile: Profile): Boolean {
        return enabled && profile.height == null
    }

    /**
     * Lower bound is 1 when isRequired, else 0, so 0 passes only when optional; UnitConfig limits
     * are not checked here.
     */
    fun isValid(value: Int): Boolean {
        return value >= if (isRequired) 1 else 0
    }

    data class UnitConfig(val min: Int, val max: Int, val step: Int) : Serializable
}
