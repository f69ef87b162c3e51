/*
 * Reads the per-network custom content setting out of the live config, turning a config value into
 * that setting.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork

internal object CustomContentNetworkSelector : (LiveConfig) -> MiniProfileCustomContentEnabledByNetwork {
    override fun invoke(config: LiveConfig): MiniProfileCustomContentEnabledByNetwork =
            config.miniProfileCustomContentEnabledByNetwork
}
