/*
 * Describes RevU's offerwall as a reward type: its name, its api name and the offerwall category.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * RevU's offerwall.
 */
object RevURewardType : RewardType {
    override val name: String = "REVU"
    override val apiName: String = "revu"
    override val category: String = RewardType.CATEGORY_OFFERWALL
}
