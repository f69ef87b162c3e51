package io.wondrous.sns.userslist.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.userslist.AbsUserListItem

/**
 * Default item callback implementation for use with the [UsersAdapter]
 */
open class UserDiffItemCallback<U: AbsUserListItem> : DiffUtil.ItemCallback<U>() {
    /**
     * Items match by id alone; areContentsTheSame then decides whether a matched row is rebound.
     */
    override fun areItemsTheSame(oldItem: U, newItem: U): Boolean = oldItem.id == newItem.id

    /**
     * Relies on the item type's equals; with default identity equality every new instance counts
     * as changed.
     */
    override fun areContentsTheSame(oldItem: U, newItem: U): Boolean = oldItem == newItem
}
