package io.wondrous.sns.profile.edit.details

import androidx.recyclerview.widget.DiffUtil

/**
 * A row is the same row when it edits the same trigger; its contents changed when the profile
 * value it shows changed.
 */
class DiffCallback : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.triggerName == newItem.triggerName

    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}
