package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.InstagramConfig

/**
 * The Instagram connection as the config gives it.
 */
internal class TmgInstagramConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : InstagramConfig
