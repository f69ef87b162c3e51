/*
 * Compares profile photos by full equality for both the identity check and the content check, so
 * any changed field shows as a removal plus an insertion.
 */
package io.wondrous.sns.profile.modular.modules.mini.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.ProfilePhoto

class ProfilePhotoDiff : DiffUtil.ItemCallback<ProfilePhoto>() {

    override fun areContentsTheSame(oldItem: ProfilePhoto, newItem: ProfilePhoto) = oldItem == newItem

    override fun areItemsTheSame(oldItem: ProfilePhoto, newItem: ProfilePhoto) = oldItem == newItem
}
