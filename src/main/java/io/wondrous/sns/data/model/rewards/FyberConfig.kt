/*
 * Holds the Fyber offer credentials and optional placements, tagged FYBER.
 */
package io.wondrous.sns.data.model.rewards

data class FyberConfig(
    val appKey: String,
    val adUnitId: String,
    override val placements: List<RewardsConfig.Offers.Fyber.Placement>?
) : OffersConfig(RewardType.FYBER)
