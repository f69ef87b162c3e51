package io.wondrous.sns.rewards.ui

import androidx.annotation.DrawableRes

/**
 * A view that advertises a reward: its icon and the amount earned.
 */
interface RewardedView {
    fun setMainIcon(@DrawableRes iconResourceId: Int)
    fun setMainIcon(iconUrl: String)
    fun setRewardAmount(amount: String)
}
