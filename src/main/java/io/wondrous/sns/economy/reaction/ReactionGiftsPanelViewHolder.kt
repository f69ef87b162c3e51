/*
 * Binds a video gift product into the reaction panel item layout by passing ProductHolder the view
 * ids for the text and the image.
 */
package io.wondrous.sns.economy.reaction

import android.view.View
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductAdapter
import sns.core.R

class ReactionGiftsPanelViewHolder(
    itemView: View,
    imageLoader: SnsImageLoader,
    listener: OnProductClickListener<VideoGiftProduct>
) : ProductAdapter.ProductHolder<VideoGiftProduct>(
    itemView,
    imageLoader,
    listener,
    R.id.sns_gifts_reaction_item_text,
    0,
    0,
    R.id.sns_gifts_reaction_item_image
)
