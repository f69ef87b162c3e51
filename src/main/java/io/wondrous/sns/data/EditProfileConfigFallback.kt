/*
 * Ignores the Throwable and builds a TmgProfileEditModularConfig over a new EmptyConfigContainer,
 * the same type EditProfileConfigMapper builds from a given container.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.config.internal.TmgProfileEditModularConfig
import sns.profile.edit.config.ProfileEditModularConfig

internal object EditProfileConfigFallback : (Throwable) -> ProfileEditModularConfig {
    override fun invoke(error: Throwable) = TmgProfileEditModularConfig(EmptyConfigContainer())
}
