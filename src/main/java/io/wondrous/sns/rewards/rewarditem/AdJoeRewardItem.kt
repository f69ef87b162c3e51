/*
 * Supplies the menu entry for the ADJOE reward type by default: a games icon, the play-games
 * description, earn-up-to text and a fixed button payout of 50000.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.R

class AdJoeRewardItem(override val type: RewardType = RewardType.ADJOE) : RewardItem() {
    override val icon: Int
        get() = R.drawable.ic_bc_earn_game

    override val description: Int
        get() = R.string.sns_reward_menu_play_games


    override val earnText: Int
        get() = R.string.sns_reward_menu_earn_up_to_text

    override val buttonPayoutAmount: Int?
        get() = 50000
}
