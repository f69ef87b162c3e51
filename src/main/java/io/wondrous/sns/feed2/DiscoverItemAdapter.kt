/*
 * Supplies a RecyclerView with discover cards that all take the one shape given by cardType,
 * optionally followed by a single trailing view-all card. Layout resource ids serve as view types.
 * getItemViewType picks a layout from cardType and the position. onCreateViewHolder inflates that
 * id, sizes some views and maps the id back to a holder class. onBindViewHolder binds either a
 * feed item with the shared config or the category arguments. The base adapter holds the list and
 * compares updates with DiscoverItemDiff.
 */
package io.wondrous.sns.feed2

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.feed2.discover.DiscoverCategoryArgs
import io.wondrous.sns.feed2.model.DiscoverFeedItem
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

import unnamed.AsyncListAdapter

class DiscoverItemAdapter(
    internal var config: LiveFeedViewHolderConfig,
    private val cardType: DiscoverCardType,
    private val imageLoader: SnsImageLoader,
    private val tracker: SnsTracker,
    private val listener: LiveFeedViewHolder.Listener,
    private val discoverLiveFeedListener: DiscoverLiveFeedListener,
    private val discoverCategoryArgs: DiscoverCategoryArgs,
    private val viewAllLastCardVisible: Boolean = false
) : AsyncListAdapter<DiscoverFeedItem, RecyclerView.ViewHolder>(DiscoverItemDiff()) {

    /**
     * Consulted only when a large-square view is created. When false, the card keeps its layout
     * width and only its height is fixed. Changing it later does not resize holders that already
     * exist.
     */
    var forceCardWidth = true

    override fun getItemCount(): Int {
        // The view-all card occupies one extra slot after the items. For example, 5 items give a
        // count of 6, with the card at position 5.
        return if (viewAllLastCardVisible) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // A position equal to the item count is the view-all slot, which is only reachable when
        // viewAllLastCardVisible adds that slot.
        return if (position == items.size) {
            when (cardType) {
                DiscoverCardType.CIRCLE -> R.layout.sns_live_feed_item_discover_view_all_circle
                else -> R.layout.sns_live_feed_item_discover_view_all_rectangle
            }
        } else {
            when (cardType) {
                DiscoverCardType.CIRCLE -> R.layout.sns_live_feed_discover_item_circle
                DiscoverCardType.MEDIUM_SQUARE -> R.layout.sns_live_feed_item_discover_medium_square
                DiscoverCardType.LARGE_SQUARE -> R.layout.sns_live_feed_item
                DiscoverCardType.MEDIUM_PORTRAIT -> R.layout.sns_live_feed_item_discover_medium_portrait
                DiscoverCardType.LARGE_PORTRAIT -> R.layout.sns_live_feed_item_discover_large_portrait
                DiscoverCardType.LANDSCAPE_BATTLE -> R.layout.sns_live_feed_item_discover_landscape_battle
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultLiveFeedViewHolder -> {
                val item = getItem(position)
                holder.bind(item, position, config)
            }
            is DiscoverBattleCardViewHolder -> {
                val item = getItem(position)
                holder.bind(item, position, config)
            }
            is DiscoverViewAllViewHolder -> {
                // The view-all slot has no feed item, so it binds the category arguments instead
                // of calling getItem, which would be out of range there.
                holder.bind(discoverCategoryArgs)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(viewType, false)
        // Large squares reuse the generic feed layout, so their size is forced here to the
        // large-square dimension.
        if (viewType == R.layout.sns_live_feed_item) {
            val dimen = parent.resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_large_square_size)
            val lp = view.layoutParams

            if (forceCardWidth) {
                lp.width = dimen
            }
            lp.height = dimen
            view.layoutParams = lp
        }

        if (viewType == R.layout.sns_live_feed_item_discover_medium_square || viewType == R.layout.sns_live_feed_item_discover_medium_portrait) {
            return DiscoverMediumCardViewHolder(view, imageLoader, listener, cardType)
        } else if (viewType == R.layout.sns_live_feed_item_discover_view_all_rectangle || viewType == R.layout.sns_live_feed_item_discover_view_all_circle) {
            // Rectangular view-all cards take the row's card height; for example, MEDIUM_PORTRAIT
            // gets the medium portrait height. Circle view-all cards keep their layout size.
            if (cardType != DiscoverCardType.CIRCLE) {
                val lp = view.layoutParams
                lp.height = cardType.getLayoutSizes(view.context.resources).second
                view.layoutParams = lp
            }
            return DiscoverViewAllViewHolder(view, discoverLiveFeedListener, discoverCategoryArgs, tracker)
        } else if(viewType == R.layout.sns_live_feed_item_discover_landscape_battle) {
            return DiscoverBattleCardViewHolder(view, imageLoader, listener, SnsLiveFeedBattleView.DecorationsMode.COMPACT)
        } else if (viewType == R.layout.sns_live_feed_discover_item_circle) {
            return DiscoverCircleCardViewHolder(view, imageLoader, listener, cardType)
        } else {
            // Reached by the LARGE_SQUARE and LARGE_PORTRAIT layouts.
            return DiscoverDefaultCardViewHolder(view, imageLoader, listener, cardType)
        }
    }

    /**
     * The decoration reads items through this to decide what to draw.
     */
    override fun getItem(position: Int) = super.getItem(position)

    /**
     * Returns (width, height) in pixels for a card type. CIRCLE and LARGE_SQUARE fall to the else
     * branch and get the large-square size for both values; only the height is used in this class.
     */
    private fun DiscoverCardType.getLayoutSizes(resources: Resources)
            : Pair<Int, Int> =
        when (this) {
            DiscoverCardType.MEDIUM_SQUARE -> {
                val size = resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_medium_square_size)
                Pair(size, size)
            }
            DiscoverCardType.MEDIUM_PORTRAIT -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_medium_portrait_width),
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_medium_portrait_height)
                )
            }
            DiscoverCardType.LARGE_PORTRAIT -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_large_portrait_width),
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_large_portrait_height)
                )
            }
            DiscoverCardType.LANDSCAPE_BATTLE -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_landscape_battle_width),
                    resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_landscape_battle_height)
                )
            }
            else -> {
                val size = resources.getDimensionPixelSize(R.dimen.sns_feed_discover_card_large_square_size)
                Pair(size, size)
            }
        }
}
