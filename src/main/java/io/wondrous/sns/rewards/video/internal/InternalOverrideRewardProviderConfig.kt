package io.wondrous.sns.rewards.video.internal

import io.wondrous.sns.data.config.RewardConfigContainer

/**
 * Wraps an existing [provider config][RewardConfigContainer]. Chiefly, this overrides the
 * AdUnit ID for a _single_ provider. This is similar logic to the overriding done in
 * [InternalOverrideRewardsConfig].
 */
internal class InternalOverrideRewardProviderConfig(
        private val delegate: RewardConfigContainer,
        private val adUnitOverride: String
) : RewardConfigContainer by delegate {


    /**
     * Placement overrides are wrapped too, so a placement-level config cannot bring back its own
     * ad unit ID.
     */
    override fun getPlacementOverrides(): List<RewardConfigContainer> =
        delegate.placementOverrides.map { InternalOverrideRewardProviderConfig(it, adUnitOverride) }

    /**
     * Only the exact key "adUnitId" is replaced, and then defaultValue is ignored. The override is
     * returned even when the delegate has no such key.
     */
    override fun getString(key: String, defaultValue: String?): String? =
        if (key == "adUnitId") adUnitOverride else delegate.getString(key, defaultValue)
}
