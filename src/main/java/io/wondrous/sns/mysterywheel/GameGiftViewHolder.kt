/*
 * Holds a gift item's image and price text views, found once by id when the holder is created so
 * binding needs no lookups.
 */
package io.wondrous.sns.mysterywheel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sns.core.R

class GameGiftViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val giftImage: ImageView = view.findViewById(R.id.sns_game_gift_image)
    val giftDiamonds: TextView = view.findViewById(R.id.sns_game_gift_diamonds)
}
