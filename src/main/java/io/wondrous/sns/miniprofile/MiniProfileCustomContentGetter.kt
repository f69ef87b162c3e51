/*
 * Reads the per-network mini-profile custom content settings from the live config;
 * NetworkWithUserDetails takes the same type as its first argument.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork

internal object MiniProfileCustomContentGetter : (LiveConfig) -> MiniProfileCustomContentEnabledByNetwork {

    override operator fun invoke(it: LiveConfig): MiniProfileCustomContentEnabledByNetwork {
        return it.miniProfileCustomContentEnabledByNetwork
    }
}
