/*
 * Binds the empty live favorites header, which contains a manage container. The container is shown
 * only when the config enables favorites management, and a tap on it calls onManageClicked on the
 * listener.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import io.wondrous.sns.feed2.model.LiveFeedItem

import sns.core.R

class LiveFavoritesEmptyHeaderViewHolder(view: View, private val listener: LiveFeedViewHolder.Listener) : LiveFeedViewHolder(view) {

    private val manageContainer = view.findViewById<LinearLayout>(R.id.sns_live_favorites_management_container).apply {
        setOnClickListener { listener.onManageClicked() }
    }

    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        // The item and position are ignored; only the config flag decides visibility.
        manageContainer.isVisible = config.isFavoritesManagementEnabled
    }
}
