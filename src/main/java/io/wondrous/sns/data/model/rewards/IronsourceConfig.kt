/*
 * Holds the Ironsource offer credentials and optional placements, tagged with the IRONSOURCE
 * reward type.
 */
package io.wondrous.sns.data.model.rewards

data class IronsourceConfig(
    val appKey: String,
    val adUnitId: String,
    override val placements: List<RewardsConfig.Offers.Ironsource.Placement>?
) : OffersConfig(RewardType.IRONSOURCE)
