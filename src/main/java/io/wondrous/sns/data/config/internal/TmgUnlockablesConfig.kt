package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.UnlockablesConfig

/**
 * Unlockables settings read from the "unlockables" section of the config; ANY when unset.
 */
internal class TmgUnlockablesConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : UnlockablesConfig {

    override val unlockedBy: UnlockablesConfig.UnlockSource
        get() = config.getString("unlockables.unlockedBy")
            ?.let { name -> UnlockablesConfig.UnlockSource.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
            ?: UnlockablesConfig.UnlockSource.ANY
}
