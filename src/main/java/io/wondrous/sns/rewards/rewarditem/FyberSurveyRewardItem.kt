/*
 * Supplies a surveys menu entry, also typed FYBER by default, with a survey icon, earn-up-to text,
 * a fixed payout of 1000 and no vendor icon or label.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.R

class FyberSurveyRewardItem(override val type: RewardType = RewardType.FYBER) : RewardItem() {
    override val icon: Int
        get() = R.drawable.ic_bc_earn_survey

    override val description: Int
        get() = R.string.sns_reward_menu_surveys

    override val earnText: Int
        get() = R.string.sns_reward_menu_earn_up_to_text

    override val buttonPayoutAmount: Int?
        get() = 1000
}
