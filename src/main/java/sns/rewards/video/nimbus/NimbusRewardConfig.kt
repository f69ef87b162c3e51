/*
 * Wraps a reward config container as the Nimbus provider config, which is valid only when both an
 * ad unit id and an app key are present, and resolves viewability for a given placement.
 */
package sns.rewards.video.nimbus

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

data class NimbusRewardConfig(
    private val config: RewardConfigContainer
) : RewardProviderConfig(config) {

    override fun validate(): Boolean {
        return (getAdUnitId() != null && getAppKey() != null)
    }

    fun viewabilityEnabledForPlacement(placementName: String?, defaultValue: Boolean = true): Boolean {
        // Placement override, else the "defaultPlacement" override, else the base config
        val placementOverride = (placementName?.let { getPlacementOverride(it) }
            ?: getPlacementOverride("defaultPlacement")
            ?: config)

        return placementOverride.getBool("viewabilityEnabled", defaultValue)
    }

    override fun toString(): String = "NimbusRewardConfig($config)"

    /**
     * Fixed at zero for this provider instead of being read from the container.
     */
    override val amount: Int? = 0
}
