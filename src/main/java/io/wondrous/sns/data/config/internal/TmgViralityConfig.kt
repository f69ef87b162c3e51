package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ViralityConfig

/**
 * The sharing features as the config gives them.
 */
internal class TmgViralityConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ViralityConfig
