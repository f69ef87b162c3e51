/*
 * Holds one favorite broadcaster tile. init makes the avatar square and limits the name to the
 * shared width, and bind loads the rounded profile picture and name for each VideoItem. The badge
 * is public so the adapter can anchor the callout tooltip to it.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.ui.views.FollowingBadge

class MarqueeUserItemViewHolder(
        itemView: View,
        private val imageLoader: SnsImageLoader,
        private val callback: FavoriteMarqueeCallback,
        private val viewWidth: Int,
        fontScale: Float
) : RecyclerView.ViewHolder(itemView) {

    private val avatarImageView: ImageView = itemView.findViewById(R.id.sns_marquee_favorite_image)
    val topFavoriteBadge: FollowingBadge = itemView.findViewById(R.id.sns_marquee_favorite_badge)
    private val streamerName: TextView = itemView.findViewById(R.id.sns_streamer_name)

    init {
        topFavoriteBadge.setBadgeFormFactorForBorderedCircle(R.dimen.sns_following_marquee_streamer_horizontal)
        itemView.setOnClickListener { callback.onFavoriteMarqueeItemClicked(itemView) }
        avatarImageView.layoutParams.width = viewWidth
        avatarImageView.layoutParams.height = viewWidth
        avatarImageView.requestLayout()
        // Above-normal font scales get a 4 em cap instead of 6, on top of the width limits below.
        if (fontScale > 1.0) {
            streamerName.maxEms = 4
        } else {
            streamerName.maxEms = 6
        }
        streamerName.maxWidth = viewWidth
        streamerName.width = viewWidth
        streamerName.requestLayout()
    }

    /**
     * Missing user details leave a null picture URL and a null name, and both are passed on as
     * they are.
     */
    fun bind(item: VideoItem) {
        imageLoader.loadImage(
                item.video.userDetails?.profilePicSquare,
                avatarImageView,
                SnsImageLoader.Options.ROUNDED
        )
        streamerName.text = item.video.userDetails?.fullName
    }
}
