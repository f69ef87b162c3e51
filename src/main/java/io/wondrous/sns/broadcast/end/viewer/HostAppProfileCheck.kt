/*
 * Asks the cross-network config whether the host app should display a profile. It passes the name
 * of the social network of the user held since construction.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.model.SnsUserDetails

internal class HostAppProfileCheck(
    private val userDetails: SnsUserDetails
) : (CrossNetworkCompatibilityConfig) -> Boolean {
    override fun invoke(config: CrossNetworkCompatibilityConfig) =
        config.shouldHostAppDisplayProfile(userDetails.socialNetwork.name())
}
