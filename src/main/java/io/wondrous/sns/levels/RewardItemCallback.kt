/*
 * Tells the rewards list diffing how to match items: rewards with equal names are one row, which
 * is redrawn unless the whole objects differ.
 */
package io.wondrous.sns.levels

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.levels.LevelRewardItem

internal object RewardItemCallback : DiffUtil.ItemCallback<LevelRewardItem>() {
    override fun areItemsTheSame(oldItem: LevelRewardItem, newItem: LevelRewardItem): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: LevelRewardItem, newItem: LevelRewardItem): Boolean {
        return oldItem == newItem
    }
}
