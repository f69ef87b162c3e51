/*
 * Supplies a more-deals menu entry whose default type is TapjoyRewardType. It reuses the shared
 * icon and texts, adds a tapjoy-module icon and label, and has a fixed payout of 50000.
 */
package io.wondrous.sns.rewards.rewarditem

import android.content.Context

import io.wondrous.sns.data.model.rewards.RewardType
import com.squareup.phrase.Phrase

import sns.rewards.tapjoy.R

class TapjoyRewardItem(override val type: RewardType = TapjoyRewardType) : RewardItem() {
    override val icon: Int
        get() = sns.rewards.R.drawable.ic_bc_earn_more

    override val description: Int
        get() = sns.rewards.R.string.sns_reward_menu_more_deals


    override val earnText: Int
        get() = sns.rewards.R.string.sns_reward_menu_earn_up_to_text


    /**
     * Both vendor values resolve against the tapjoy module's R. The label fills the shared
     * template's vendor_label key with that module's name.
     */
    override fun vendorIcon() = R.drawable.ic_bc_rewards_tapjoy
    override fun vendorLabel(context: Context): String {
        return Phrase.from(context, sns.rewards.R.string.sns_vendor_label)
                .put("vendor_label", context.resources.getString(sns.rewards.tapjoy.R.string.sns_rewards_tapjoy))
                .format()
                .toString()
        }

    override val buttonPayoutAmount: Int?
        get() = 50000
}
