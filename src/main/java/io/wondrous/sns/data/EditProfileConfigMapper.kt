/*
 * Builds a TmgProfileEditModularConfig from the given ConfigContainer, while
 * EditProfileConfigFallback builds the same type over an EmptyConfigContainer when given a
 * Throwable instead.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.TmgProfileEditModularConfig
import sns.profile.edit.config.ProfileEditModularConfig

internal object EditProfileConfigMapper : (ConfigContainer) -> ProfileEditModularConfig {
    override fun invoke(container: ConfigContainer): ProfileEditModularConfig {
        return TmgProfileEditModularConfig(container)
    }
}
