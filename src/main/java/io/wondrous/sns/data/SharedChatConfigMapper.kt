/*
 * Wraps the given ConfigContainer in a new TmgSharedChatConfig, handing the container unchanged to
 * the constructor and returning it as SharedChatConfig.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.SharedChatConfig
import io.wondrous.sns.data.config.internal.TmgSharedChatConfig

internal object SharedChatConfigMapper : (ConfigContainer) -> SharedChatConfig {
    override fun invoke(config: ConfigContainer): SharedChatConfig = TmgSharedChatConfig(config)
}
