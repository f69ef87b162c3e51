package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TiktokConfig

/**
 * The TikTok connection as the config gives it.
 */
internal class TmgTiktokConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : TiktokConfig
