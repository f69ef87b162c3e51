/*
 * Asks the cross-network config whether the host app should display a profile, keyed by the name()
 * of the captured profile's social network.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.model.metadata.StreamerProfile

internal class HostAppProfileCheck(private val profile: StreamerProfile) : (CrossNetworkCompatibilityConfig) -> Boolean {
    override fun invoke(it: CrossNetworkCompatibilityConfig) = it.shouldHostAppDisplayProfile(profile.socialNetwork.name())
}
