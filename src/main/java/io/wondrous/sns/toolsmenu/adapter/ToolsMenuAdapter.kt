/*
 * Turns a list of tools-menu items into rows, using one view holder class per item subtype.
 * getItemViewType maps each item's runtime subtype to a private Int constant, and
 * onCreateViewHolder maps that constant back to the matching holder, so the two when blocks must
 * stay in step. Every holder is inflated through one shared LayoutInflater whose context is
 * wrapped with the menu theme. Each holder gets the same click listener, and holders that load
 * pictures also get the image loader.
 */
package io.wondrous.sns.toolsmenu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.toolsmenu.BuyCurrency
import io.wondrous.sns.toolsmenu.GenericItem
import io.wondrous.sns.toolsmenu.MyUserId
import io.wondrous.sns.toolsmenu.RsvpBadge
import io.wondrous.sns.toolsmenu.StreamerRank
import io.wondrous.sns.toolsmenu.StreamerStats
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.TopGifters
import io.wondrous.sns.toolsmenu.ViewerLevel
import io.wondrous.sns.toolsmenu.VipInfo
import sns.common.ui.R
import unnamed.BaseMenuAdapter
import unnamed.BaseMenuViewHolder

class ToolsMenuAdapter(menuItems: List<ToolsMenuItem>,
                       private val clickListener: OnMenuItemClickListener,
                       private val imageLoader: SnsImageLoader,
                       context: Context
): BaseMenuAdapter<ToolsMenuItem>(menuItems) {

    override fun getItemViewType(position: Int): Int {
        // The cast and a when with no else branch let the compiler check that every ToolsMenuItem
        // subtype is listed, so a new subtype will not compile until it gets a view type here and
        // a holder below.
        val menuItem = getItem(position) as ToolsMenuItem
        return when(menuItem) {
            is RsvpBadge -> VIEW_TYPE_RSVP
            is GenericItem -> VIEW_TYPE_GENERIC
            is TopGifters -> VIEW_TYPE_TOP_GIFTERS
            is StreamerStats -> VIEW_TYPE_STREAMER_STATS
            is StreamerRank -> VIEW_TYPE_STREAMER_RANK
            is ViewerLevel -> VIEW_TYPE_VIEWER_LEVEL
            is VipInfo -> VIEW_TYPE_VIP
            is MyUserId -> VIEW_TYPE_MY_USER_ID
            is BuyCurrency -> VIEW_TYPE_BUY_CURRENCY
        }
    }

    private val menuTheme = SnsFeatureTheme(
        R.attr.snsSheetMenuStyle,
        R.style.Sns_MenuStyle,
        false
    )

    /**
     * This must stay below menuTheme. Property initializers run in the order they are written, so
     * if this line moved above it, menuTheme would not yet be set when wrap is called.
     */
    private val inflater = LayoutInflater.from(menuTheme.wrap(context))

    companion object {
        // The values only need to be distinct. Each one is produced in getItemViewType and
        // consumed in onCreateViewHolder.
        private const val VIEW_TYPE_GENERIC = 0
        private const val VIEW_TYPE_TOP_GIFTERS = 1
        private const val VIEW_TYPE_STREAMER_STATS = 2
        private const val VIEW_TYPE_STREAMER_RANK = 3
        private const val VIEW_TYPE_VIEWER_LEVEL = 4
        private const val VIEW_TYPE_VIP = 5
        private const val VIEW_TYPE_MY_USER_ID = 6
        private const val VIEW_TYPE_RSVP = 7
        private const val VIEW_TYPE_BUY_CURRENCY = 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMenuViewHolder<ToolsMenuItem> =
        when (viewType) {
            VIEW_TYPE_GENERIC -> GenericItemViewHolder(inflater, parent, clickListener)
            VIEW_TYPE_TOP_GIFTERS -> TopGiftersViewHolder(inflater, parent, clickListener, imageLoader)
            VIEW_TYPE_STREAMER_STATS -> StreamerStatsViewHolder(inflater, parent, clickListener)
            VIEW_TYPE_STREAMER_RANK -> StreamerRankViewHolder(inflater, parent, clickListener, imageLoader)
            VIEW_TYPE_VIEWER_LEVEL -> ViewerLevelViewHolder(inflater, parent, clickListener, imageLoader)
            VIEW_TYPE_VIP -> VipStatusViewHolder(inflater, parent, clickListener)
            VIEW_TYPE_MY_USER_ID -> MyUserIdViewHolder(inflater, parent, clickListener)
            VIEW_TYPE_RSVP -> RsvpBadgeViewHolder(inflater, parent, clickListener, imageLoader)
            VIEW_TYPE_BUY_CURRENCY -> BuyCurrencyViewHolder(inflater, parent, clickListener)
            else -> BaseMenuViewHolder<ToolsMenuItem>(parent) // not actually reachable; here just to satisfy compiler's "when" exhaustiveness
        }
}
