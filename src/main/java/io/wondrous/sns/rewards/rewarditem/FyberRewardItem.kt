/*
 * Supplies a fixed reward menu entry of type FYBER, made of an icon, two string resources and a
 * payout text.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.rewards.RewardType

class FyberRewardItem : RewardItem() {
    /**
     * This is a var with a fixed starting value, so other code can replace the payout text.
     */
    override var payoutText: String = "2000"

    @DrawableRes
    override fun configIcon(): Int = R.drawable.ic_bc_earn_survey

    @StringRes
    override fun earnCreditsText(): Int = R.string.sns_reward_menu_earn_up_to_text

    @StringRes
    override fun descriptionText(): Int = R.string.sns_reward_menu_more_deals

    override fun type(): RewardType = RewardType.FYBER
}
