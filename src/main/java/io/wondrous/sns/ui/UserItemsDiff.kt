/*
 * Two rows count as the same user when their details' objectId match, and a row skips rebinding
 * only when old and new items are equal.
 */
package io.wondrous.sns.ui

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem

internal class UserItemsDiff : DiffUtil.ItemCallback<SnsFollowersUserListItem>() {

    override fun areContentsTheSame(
        oldItem: SnsFollowersUserListItem,
        newItem: SnsFollowersUserListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: SnsFollowersUserListItem,
        newItem: SnsFollowersUserListItem
    ): Boolean {
        return oldItem.details.objectId == newItem.details.objectId
    }
}
