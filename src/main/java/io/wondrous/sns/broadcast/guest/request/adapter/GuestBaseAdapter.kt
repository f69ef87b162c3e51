/*
 * Shared base for the guest request lists. It binds each SnsVideoGuestBroadcast row's photo, name,
 * optional location and top-streamer and top-gifter badges, and it diffs list updates off the main
 * thread through GuestBroadcastDiffCallback. Each subclass passes its own layout, which must
 * contain every view id looked up here, and adds its click handling on top of this holder.
 * showLocation and showVipBadge apply to the whole adapter and are read on every bind, so changing
 * either one rebinds all rows.
 */
package io.wondrous.sns.broadcast.guest.request.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

import sns.core.R
import sns.vip.utils.getTopGifterBadgeIcon

open class GuestBaseAdapter(
    protected val layoutId: Int,
    private val imageLoader: SnsImageLoader
) : RecyclerListAdapter<SnsVideoGuestBroadcast, GuestBaseAdapter.ItemViewHolder>(
    AsyncDifferAdapterDelegate.createFactory(GuestBroadcastDiffCallback())
) {

    /**
     * It is an inner class so that bind can read the adapter's showLocation, showVipBadge and
     * options.
     */
    open inner class ItemViewHolder(view: View, private val imageLoader: SnsImageLoader) : RecyclerListViewHolder<SnsVideoGuestBroadcast>(view) {

        private val photoImageView: ImageView = itemView.findViewById(R.id.sns_guest_user_photo)
        private val fullNameView: TextView = itemView.findViewById(R.id.sns_guest_name)
        private val locationView: TextView = itemView.findViewById(R.id.sns_guest_location)
        private val topStreamerBadge: View = itemView.findViewById(R.id.sns_guest_top_streamer_badge)
        private val topGifterBadge: ImageView = itemView.findViewById(R.id.sns_guest_top_gifter_badge)

        override fun bind(item: SnsVideoGuestBroadcast, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            val user = item.videoViewer.userDetails
            // Top Gifter will only show if VIP badges are enabled and if the user chose to show their VIP Badge
            val isTopGifter = showVipBadge && user.isTopGifter && user.isShowVipBadge
            fullNameView.text = user.fullName
            // Visibility is set on every bind, in both branches, because holders are recycled and
            // may still show the previous row's state.
            locationView.visibility = if (showLocation) View.VISIBLE else View.GONE
            if (showLocation) {
                locationView.text = Users.formatUserLocation(user)
            }
            topStreamerBadge.visibility = if (user.isTopStreamer) View.VISIBLE else View.GONE
            topGifterBadge.visibility = if (isTopGifter) View.VISIBLE else View.GONE
            if (isTopGifter) {
                topGifterBadge.setImageResource(user.badgeTier!!.getTopGifterBadgeIcon())
            }
            // The photo is rounded and falls back to the round empty avatar when it fails to load.
            Users.loadProfilePhoto(user.profilePicSquare, imageLoader, photoImageView, options)
        }
    }

    /**
     * It is built once and shared by every holder. It is initialised at construction, before any
     * bind can run.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon().error(sns.common.ui.R.drawable.sns_empty_avatar_round).build()

    var showLocation = false
        set(value) {
            // Only a real change calls notifyDataSetChanged, so setting the same value again does
            // not rebind the rows.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var showVipBadge = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = parent.inflate(layoutId, false)
        return ItemViewHolder(view, imageLoader)
    }
}
