/*
 * Reads the live config flag for showing the host app profile from the mini profile.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig

internal object HostAppProfileEnabledGetter : (LiveConfig) -> Boolean {

    override operator fun invoke(config: LiveConfig): Boolean {
        return config.hostAppProfileFromMiniProfileEnabled
    }
}
