package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig

/**
 * Reads the networks named in the "crossNetwork" section of the config. Network names are compared
 * without regard to case. With no config, the host app shows every profile and chat actions are
 * offered to every network.
 */
internal class TmgCrossNetworkCompatibilityConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : CrossNetworkCompatibilityConfig {

    private val crossNetwork: ConfigContainer
        get() = config.getContainer("crossNetwork")

    override fun shouldHostAppDisplayProfile(network: String): Boolean =
        contains(crossNetwork.getStringList("hostAppProfileNetworks", listOf(ANY)), network)

    override fun isMiniProfileChatActionsEnabled(network: String): Boolean =
        contains(crossNetwork.getStringList("miniProfileChatActionsNetworks", listOf(ANY)), network)

    private fun contains(networks: List<String>, network: String): Boolean =
        networks.any { it == ANY || it.equals(network, ignoreCase = true) }

    private companion object {
        const val ANY = "*"
    }
}
