/*
 * Lists pending guest requests using the base row binding plus an accept button. A tap on the row
 * reports the user's objectId, and a tap on accept passes the whole broadcast item. Both listeners
 * are attached once per holder, after super has inflated and built it, and they read holder.item
 * when tapped, so they stay correct as holders are recycled.
 */
package io.wondrous.sns.broadcast.guest.request.adapter

import android.view.View
import android.view.ViewGroup

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

import sns.core.R

class GuestPendingAdapter(
    imageLoader: SnsImageLoader,
    private val clickListener: OnItemClickListener
) : GuestBaseAdapter(R.layout.sns_guest_request_pending_item, imageLoader) {

    interface OnItemClickListener {
        fun onItemClicked(viewerObjectId: String)
        fun onAddBtnClicked(item: SnsVideoGuestBroadcast)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemViewHolder = super.onCreateViewHolder(parent, viewType)

        // This sends userDetails.user.objectId, which is a different id from the
        // videoViewer.objectId that the diff callback matches rows on.
        itemViewHolder.itemView.setOnClickListener { itemViewHolder.item?.let { clickListener.onItemClicked(it.videoViewer.userDetails.user.objectId) } }
        itemViewHolder.itemView.findViewById<View>(R.id.sns_guest_accept_request_btn).setOnClickListener {
            itemViewHolder.item?.let { clickListener.onAddBtnClicked(it) }
        }
        return itemViewHolder
    }
}
