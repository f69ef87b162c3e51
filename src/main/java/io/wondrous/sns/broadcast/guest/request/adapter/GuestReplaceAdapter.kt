/*
 * Lists guests that can be swapped out, using the base row binding plus a replace button. A tap on
 * the row reports the user's objectId, and a tap on replace reports the guest's stream client id
 * as an Int. The listeners are wired once in onCreateViewHolder and read the holder's current item
 * when tapped.
 */
package io.wondrous.sns.broadcast.guest.request.adapter

import android.view.View
import android.view.ViewGroup

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

import sns.core.R

class GuestReplaceAdapter(
    imageLoader: SnsImageLoader,
    private val clickListener: OnItemClickListener
) : GuestBaseAdapter(R.layout.sns_guest_request_replace_item, imageLoader) {

    interface OnItemClickListener {
        fun onItemClicked(viewerObjectId: String)
        /**
         * The parameter is an Int, so callers receive the narrowed value produced by the replace
         * click.
         */
        fun onReplaceBtnClicked(guestStreamUid: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemViewHolder = super.onCreateViewHolder(parent, viewType)

        // A tap before the first bind finds item null and does nothing.
        itemViewHolder.itemView.setOnClickListener { itemViewHolder.item?.let { clickListener.onItemClicked(it.videoViewer.userDetails.user.objectId) } }
        itemViewHolder.itemView.findViewById<View>(R.id.sns_guest_replace_btn).setOnClickListener {
            // Parsed as a long and narrowed, so uids above Int.MAX_VALUE wrap instead of failing
            itemViewHolder.item?.let { clickListener.onReplaceBtnClicked(it.streamClientId.toLong().toInt()) }
        }
        return itemViewHolder
    }
}
