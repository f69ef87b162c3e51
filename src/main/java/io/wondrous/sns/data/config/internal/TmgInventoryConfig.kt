package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.InventoryConfig

/**
 * The inventory settings as the config gives them.
 */
internal class TmgInventoryConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : InventoryConfig
