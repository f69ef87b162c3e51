/*
 * Shows the guests already on the broadcast, each with a remove button and an optional mute
 * toggle, on top of the row binding in GuestBaseAdapter. The ViewHolder attaches its row, remove
 * and mute listeners once, when it is created, and each listener reads the holder's current item
 * only when tapped, so a recycled holder reports the guest it shows now. Setting isMuteEnabled
 * rebinds every row, so the mute button's visibility and icon follow the flag.
 */
package io.wondrous.sns.broadcast.guest.request.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible

import sns.core.R

class GuestActiveAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: OnItemClickListener
) : GuestBaseAdapter(R.layout.sns_guest_request_active_item, imageLoader) {

    interface OnItemClickListener {
        fun onItemClicked(viewerObjectId: String)
        fun onRemoveBtnClicked(item: SnsVideoGuestBroadcast)
        fun onMuteBtnClicked(item: SnsVideoGuestBroadcast)
    }

    /**
     * Unlike the flags in the base adapter, this setter calls notifyDataSetChanged even when the
     * new value equals the old one.
     */
    var isMuteEnabled = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(layoutId, false), imageLoader)
    }

    inner class ViewHolder(view: View, imageLoader: SnsImageLoader) : ItemViewHolder(view, imageLoader) {

        private val muteGuestBtn: ImageView = itemView.findViewById(R.id.sns_guest_mute_btn)

        init {
            // item stays null until bind runs, so a tap before the first bind is ignored.
            itemView.setOnClickListener { item?.let { clickListener.onItemClicked(it.videoViewer.userDetails.user.objectId) } }
            itemView.findViewById<View>(R.id.sns_guest_remove_btn)
                .setOnClickListener { item?.let { clickListener.onRemoveBtnClicked(it) } }
            muteGuestBtn.setOnClickListener { item?.let { clickListener.onMuteBtnClicked(it) } }
        }

        override fun bind(item: SnsVideoGuestBroadcast, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            muteGuestBtn.setVisible(isMuteEnabled)

            if (isMuteEnabled) {
                // The image level picks the icon: 1 for a muted guest, 0 otherwise. It is set only
                // while the button is visible.
                muteGuestBtn.setImageLevel(if (item.isMuted) 1 else 0)
            }
        }
    }
}
