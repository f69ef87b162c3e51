package io.wondrous.sns.data.config

/**
 * How users of other networks (apps sharing the live part) are treated: whether the host app shows
 * their profile, and whether chat actions are offered to them.
 */
interface CrossNetworkCompatibilityConfig {

    /**
     * Whether the host app, rather than the mini profile, shows the profile of a user of [network].
     */
    fun shouldHostAppDisplayProfile(network: String): Boolean

    /**
     * Whether the mini profile of a user of [network] offers chat actions.
     */
    fun isMiniProfileChatActionsEnabled(network: String): Boolean
}
