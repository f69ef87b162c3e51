/*
 * Describes Tapjoy's offerwall as a reward type: its name, its api name and the offerwall
 * category.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * Tapjoy's offerwall.
 */
object TapjoyRewardType : RewardType {
    override val name: String = "TAPJOY"
    override val apiName: String = "tapjoy"
    override val category: String = RewardType.CATEGORY_OFFERWALL
}
