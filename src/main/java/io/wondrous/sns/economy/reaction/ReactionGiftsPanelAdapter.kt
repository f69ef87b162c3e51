/*
 * Builds the item views for the reaction gift panel's product list and passes each holder the base
 * adapter's image loader and the click listener given to this adapter.
 */
package io.wondrous.sns.economy.reaction

import android.view.ViewGroup
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductAdapter
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

class ReactionGiftsPanelAdapter(
    imageLoader: SnsImageLoader,
    private val listener: OnProductClickListener<VideoGiftProduct>
) : ProductAdapter<VideoGiftProduct, ReactionGiftsPanelViewHolder>(imageLoader) {

    /**
     * Every item uses the same panel item layout, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionGiftsPanelViewHolder {
        val view = parent.inflate(R.layout.sns_gift_reaction_panel_item, false)
        return ReactionGiftsPanelViewHolder(view, imageLoader, listener)
    }
}
