/*
 * Predicate over the cross-network config, bound to one network name, that asks whether the host
 * app should display the profile for that network.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig

internal class HostAppDisplaysProfile(
    private val network: String
) : (CrossNetworkCompatibilityConfig) -> Boolean {
    override fun invoke(crossNetworkCompatibilityConfig: CrossNetworkCompatibilityConfig): Boolean =
        crossNetworkCompatibilityConfig.shouldHostAppDisplayProfile(network)
}
