package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.ConfigContainer

/**
 * Client events settings read from the "clientEvents" section of the config.
 */
internal class TmgClientEventsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ClientEventsConfig {

    override val enabled: Boolean
        get() = config.getBoolean("clientEvents.enabled")
}
