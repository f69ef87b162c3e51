/*
 * Tells the async differ how to match guest rows. Identity comes from the viewer's objectId.
 * Content comes from the name, the square photo and the mute state, so only changes to these
 * fields rebind a row.
 */
package io.wondrous.sns.broadcast.guest.request.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.util.extensions.safeLet

class GuestBroadcastDiffCallback : DiffUtil.ItemCallback<SnsVideoGuestBroadcast>() {

    override fun areItemsTheSame(oldItem: SnsVideoGuestBroadcast, newItem: SnsVideoGuestBroadcast): Boolean {
        return oldItem.videoViewer.objectId == newItem.videoViewer.objectId
    }

    /**
     * Location and badge fields are not compared, so a change to only those fields leaves the row
     * as it is until something else rebinds it. For example, a guest whose isMuted goes from true
     * to false, with the same name and photo, counts as changed, and their mute icon level goes
     * from 1 to 0.
     */
    override fun areContentsTheSame(oldItem: SnsVideoGuestBroadcast, newItem: SnsVideoGuestBroadcast): Boolean {
        return (safeLet(oldItem.videoViewer.userDetails, newItem.videoViewer.userDetails) { oldUser, newUser ->
            oldUser.fullName == newUser.fullName
                && oldUser.profilePicSquare == newUser.profilePicSquare
        } ?: false) && oldItem.isMuted == newItem.isMuted
    }
}
