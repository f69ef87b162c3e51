/*
 * Reward item for the THEOREMREACH reward type. It supplies a fixed survey icon, fixed menu texts
 * and a button payout amount of 1000.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.R

class TheoremReachRewardItem(override val type: RewardType = RewardType.THEOREMREACH) : RewardItem() {

    override val buttonPayoutAmount = 1000
    override val icon = R.drawable.ic_bc_earn_survey
    override val description = R.string.sns_reward_menu_surveys
    override val earnText = R.string.sns_reward_menu_earn_up_to_text
}
