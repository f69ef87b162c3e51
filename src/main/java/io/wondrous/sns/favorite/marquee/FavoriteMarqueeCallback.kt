/*
 * Click hooks the marquee tiles call; FavoriteMarqueeHolder implements them.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View

interface FavoriteMarqueeCallback {
    fun onFavoriteMarqueeItemClicked(itemView: View)
    fun onFavoriteMarqueeMoreClicked()
}
