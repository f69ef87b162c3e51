package io.wondrous.sns.data.config

/**
 * The rewards config: one config per reward provider, looked up by the provider's API name.
 */
interface RewardsConfigV2 {
    fun getProviderConfig(providerName: String): RewardConfigContainer

    /**
     * The config of a placement of the rewards ("live", "chat").
     */
    fun getPlacementConfig(placement: String): RewardPlacementConfigV2
}
