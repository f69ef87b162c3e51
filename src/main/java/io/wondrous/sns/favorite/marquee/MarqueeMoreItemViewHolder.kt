/*
 * Holds the trailing 'view all' tile. Its image is sized to the shared square width, its label is
 * fixed text capped to that width, and a tap forwards to onFavoriteMarqueeMoreClicked. Nothing is
 * bound per position, so all setup happens once in init.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R

class MarqueeMoreItemViewHolder(itemView: View, callback: FavoriteMarqueeCallback, viewWidth: Int) :
    RecyclerView.ViewHolder(itemView) {
    private val streamerName: TextView = itemView.findViewById(R.id.sns_streamer_name)
    private val snsMarqueeFavoriteImage: ImageView
    init {
        snsMarqueeFavoriteImage = itemView.findViewById(R.id.sns_marquee_favorite_image)
        snsMarqueeFavoriteImage.layoutParams.height = viewWidth
        snsMarqueeFavoriteImage.layoutParams.width = viewWidth
        itemView.setOnClickListener { callback.onFavoriteMarqueeMoreClicked() }
        streamerName.text = itemView.context.getString(R.string.sns_favorites_marquee_view_all)
        streamerName.maxWidth = viewWidth
        streamerName.requestLayout()
    }
}
