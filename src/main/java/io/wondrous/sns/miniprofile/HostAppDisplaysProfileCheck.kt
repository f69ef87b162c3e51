/*
 * Answers, from the cross-network config, whether the host app should show the profile for the
 * stored user's social network.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.model.SnsUserDetails

internal class HostAppDisplaysProfileCheck(private val userDetails: SnsUserDetails?) : (CrossNetworkCompatibilityConfig) -> Boolean {

    override operator fun invoke(config: CrossNetworkCompatibilityConfig): Boolean {
        // The !! throws when the check was built with null user details.
        return config.shouldHostAppDisplayProfile(userDetails!!.socialNetwork.name())
    }
}
