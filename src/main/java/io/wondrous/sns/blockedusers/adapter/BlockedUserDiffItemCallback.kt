/*
 * Two blocked users with the same userId count as the same row, and DiffUtil redraws that row only
 * when the two models are not equal.
 */
package io.wondrous.sns.blockedusers.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.SnsBlockedUser

class BlockedUserDiffItemCallback : DiffUtil.ItemCallback<SnsBlockedUser>() {

    override fun areItemsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser): Boolean {
        return oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser): Boolean {
        return oldItem == newItem
    }
}
