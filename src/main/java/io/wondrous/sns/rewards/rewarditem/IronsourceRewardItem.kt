/*
 * Supplies a more-deals menu entry for the IRONSOURCE type with a fixed payout of 50000. It shares
 * its icon and texts with the other offer vendors and adds vendor branding.
 */
package io.wondrous.sns.rewards.rewarditem

import android.content.Context

import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.ironsource.R

import com.squareup.phrase.Phrase

class IronsourceRewardItem(override val type: RewardType = RewardType.IRONSOURCE) : RewardItem() {
    override val icon: Int
        get() = sns.rewards.R.drawable.ic_bc_earn_more

    override val description: Int
        get() = sns.rewards.R.string.sns_reward_menu_more_deals


    override val earnText: Int
        get() = sns.rewards.R.string.sns_reward_menu_earn_up_to_text

    /**
     * Plain R here is the ironsource module's class, which is why the shared resources above are
     * fully qualified.
     */
    override fun vendorIcon() = R.drawable.ic_bc_rewards_ironsource
    override fun vendorLabel(context: Context) = Phrase.from(context, sns.rewards.R.string.sns_vendor_label)
        .put("vendor_label", context.resources.getString(sns.rewards.ironsource.R.string.sns_rewards_ironsource))
        .format()
        .toString()

    override val buttonPayoutAmount: Int?
        get() = 50000
}
