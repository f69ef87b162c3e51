/*
 * Supplies a more-deals menu entry whose default type is RevURewardType. It has the shared icon
 * and texts, a fixed payout of 50000 and vendor branding from sns.rewards.revu.
 */
package io.wondrous.sns.rewards.rewarditem

import android.content.Context

import io.wondrous.sns.data.model.rewards.RewardType
import com.squareup.phrase.Phrase

import sns.rewards.revu.R

class RevURewardItem(override val type: RewardType = RevURewardType) : RewardItem() {
    override val icon: Int
        get() = sns.rewards.R.drawable.ic_bc_earn_more

    override val description: Int
        get() = sns.rewards.R.string.sns_reward_menu_more_deals


    override val earnText: Int
        get() = sns.rewards.R.string.sns_reward_menu_earn_up_to_text

    override fun vendorIcon() = R.drawable.ic_bc_rewards_revu
    /**
     * Builds the label from the shared sns_vendor_label template, with vendor_label replaced by
     * the revu module's name string.
     */
    override fun vendorLabel(context: Context): String {
        return Phrase.from(context, sns.rewards.R.string.sns_vendor_label)
                .put("vendor_label", context.resources.getString(sns.rewards.revu.R.string.sns_rewards_revu))
                .format()
                .toString()
    }

    override val buttonPayoutAmount: Int?
        get() = 50000
}
