package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.SocialsConfig

/**
 * Social media settings read from the "socials" section of the config.
 */
internal class TmgSocialsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : SocialsConfig {

    override val enabled: Boolean
        get() = config.getBoolean("socials.enabled")

    override val isDeepLinksEnabled: Boolean
        get() = config.getBoolean("socials.deepLinksEnabled")
}
