/*
 * Defines what every reward menu entry has: a type, drawable and string resource ids, an optional
 * payout, loading flags, and optional vendor branding that subclasses override.
 */
package io.wondrous.sns.rewards.rewarditem

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.wondrous.sns.data.model.rewards.RewardType

import sns.rewards.RewardProvider

abstract class RewardItem {
    interface Factory {
        /**
         * Turns a RewardProvider into its menu entry.
         */
        fun create(provider: RewardProvider): RewardItem
    }
    abstract val type: RewardType
    @get:DrawableRes
    abstract val icon: Int
    @get:StringRes
    abstract val description: Int
    @get:StringRes
    abstract val earnText: Int
    open val buttonPayoutAmount: Int? = null
    var isLoading = true
    var isLoaded = false

    open @DrawableRes
    fun vendorIcon(): Int? = null

    open fun vendorLabel(context: Context): String? = null
}
