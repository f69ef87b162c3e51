/*
 * Converts a ConfigContainer into a ProfileConfig by delegating entirely to the imported
 * toProfileConfig extension on the container.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ProfileConfig
import io.wondrous.sns.data.profile.toProfileConfig

internal object ProfileConfigMapper : (ConfigContainer) -> ProfileConfig {
    override fun invoke(container: ConfigContainer): ProfileConfig = container.toProfileConfig()
}
