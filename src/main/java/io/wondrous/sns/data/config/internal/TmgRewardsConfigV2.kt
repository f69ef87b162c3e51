/*
 * Adapts a ConfigContainer to the rewards interfaces. A provider config wraps the provider's child
 * container in ContainerRewardConfig, which forwards typed reads and wraps nested container lists
 * the same way, so it reads from the container on each call. A placement config copies its values
 * into ContainerPlacementConfig when getPlacementConfig is called, so it is a snapshot.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.config.RewardsConfigV2
import io.wondrous.sns.data.config.RewardPlacementConfigV2

/**
 * The rewards config read from the rewards config container: each provider's config is the
 * container named after the provider, and a config's placement overrides are the containers of its
 * "placementOverrides" list.
 */
class TmgRewardsConfigV2(private val config: ConfigContainer) : RewardsConfigV2 {

    /**
     * Makes a new wrapper on each call. Because wrapper equality compares the wrapped containers,
     * two calls for the same provider are equal whenever their containers are.
     */
    override fun getProviderConfig(providerName: String): RewardConfigContainer =
        ContainerRewardConfig(config.getContainer(providerName))

    /**
     * A placement's config is the container named after the placement in the "placements"
     * container.
     */
    override fun getPlacementConfig(placement: String): RewardPlacementConfigV2 =
        ContainerPlacementConfig(config.getContainer(PLACEMENTS).getContainer(placement))

    /**
     * Values are read once in the constructor and kept. The timing values fall back to 0 and are
     * widened from Int to Long. chanceToShow is read as a Float and widened to Double, so 0.1f
     * becomes about 0.10000000149.
     */
    private class ContainerPlacementConfig(container: ConfigContainer) : RewardPlacementConfigV2 {
        override val menuOffers: List<String> = container.getStringList("menuOffers")
        override val iconPaths: List<String> = container.getStringList("iconPaths")
        override val iconOfferAmount: Int = container.getInt("iconOfferAmount", 0)
        override val hardDismissTooltipAfterMillis: Long = container.getInt("hardDismissTooltipAfterMillis", 0).toLong()
        override val dismissTooltipAfterMillis: Long = container.getInt("dismissTooltipAfterMillis", 0).toLong()
        override val chanceToShow: Double = container.getFloat("chanceToShow", 0f).toDouble()
    }

    private class ContainerRewardConfig(private val container: ConfigContainer) : RewardConfigContainer {

        override fun getBool(key: String, defaultValue: Boolean) = container.getBoolean(key, defaultValue)

        override fun getInt(key: String, defaultValue: Int) = container.getInt(key, defaultValue)

        override fun getString(key: String, defaultValue: String?) = container.getString(key, defaultValue)

        /**
         * Each nested container is wrapped in turn, so getPlacementOverrides gives back wrappers
         * with the same lookups as this one.
         */
        override fun getList(key: String): List<RewardConfigContainer> =
            container.getContainers(key).map { ContainerRewardConfig(it) }

        override fun getStringList(key: String) = container.getStringList(key)

        override fun getPlacementOverrides() = getList(PLACEMENT_OVERRIDES)

        /**
         * Equality and hashCode both delegate to the wrapped container, which keeps them
         * consistent with each other.
         */
        override fun equals(other: Any?) = other is ContainerRewardConfig && container == other.container

        override fun hashCode() = container.hashCode()

        override fun toString() = container.toString()
    }

    private companion object {
        const val PLACEMENT_OVERRIDES = "placementOverrides"
        const val PLACEMENTS = "placements"
    }
}
