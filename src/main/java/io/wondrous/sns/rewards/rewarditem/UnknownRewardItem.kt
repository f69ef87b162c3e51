/*
 * Fallback entry that keeps the given type but has no icon, text or payout.
 */
package io.wondrous.sns.rewards.rewarditem

import io.wondrous.sns.data.model.rewards.RewardType

class UnknownRewardItem(override val type: RewardType) : RewardItem() {
    /**
     * 0 is not a valid Android resource id.
     */
    override val icon: Int
        get() = 0

    override val description: Int
        get() = 0

    override val earnText: Int
        get() = 0

    override val buttonPayoutAmount: Int?
        get() = null
}
