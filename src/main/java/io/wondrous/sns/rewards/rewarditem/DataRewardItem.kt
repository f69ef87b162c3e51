/*
 * Builds a reward entry from a caller-supplied type, icon, text resources and optional payout.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * equals and hashCode use only these five values, not the loading flags inherited from RewardItem.
 */
data class DataRewardItem(override val type: RewardType,
                     @DrawableRes override val icon: Int,
                     @StringRes override val description: Int,
                     @StringRes override val earnText: Int,
                     override val buttonPayoutAmount: Int? = null): RewardItem()
