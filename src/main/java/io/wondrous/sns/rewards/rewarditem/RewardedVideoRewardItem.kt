/*
 * Supplies the rewarded-video menu entry with a video icon and plain earn text.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.R

class RewardedVideoRewardItem(override val type: RewardType = RewardType.REWARDEDVIDEO) : RewardItem() {
    override val icon: Int
        get() = R.drawable.ic_bc_earn_video

    /**
     * This is mutable and starts as null, unlike the fixed payouts of the other entries, so the
     * amount can be set after creation.
     */
    override var buttonPayoutAmount: Int? = null

    override val description: Int
        get() = R.string.sns_reward_menu_video


    override val earnText: Int
        get() = R.string.sns_reward_menu_earn_text
}
