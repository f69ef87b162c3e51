package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import io.wondrous.sns.toolsmenu.StreamerStats
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.ui.views.SnsStreamStatsHorizontalView
import sns.core.R
import unnamed.BaseToolsMenuViewHolder

/**
 * A [RecyclerView.ViewHolder] showing the tools menu's streamer's stats (number of Fans, number of Diamonds)
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_streamer_stats_view] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 */
internal class StreamerStatsViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val clickListener: OnMenuItemClickListener) : BaseToolsMenuViewHolder<ToolsMenuItem>(inflater.inflate(R.layout.sns_tools_menu_streamer_stats_view, parent, false)) {

    private val fansView = itemView.findViewById<SnsStreamStatsHorizontalView>(R.id.fans_stats)
    private val diamondsView = itemView.findViewById<SnsStreamStatsHorizontalView>(R.id.diamonds_stats)

    /**
     * Only the two stat views take clicks. Each passes the same item but its own route.
     */
    init {
        // Fans and diamonds stats can be clicked and navigate to their menu
        fansView.setOnClickListener {
            item?.let { item ->
                clickListener.onItemClicked(item, NavigationRoute.FANS, absoluteAdapterPosition)
            }
        }

        diamondsView.setOnClickListener {
            item?.let { item ->
                clickListener.onItemClicked(item, NavigationRoute.DIAMONDS, absoluteAdapterPosition)
            }
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        // Throws ClassCastException if this holder is bound with anything but StreamerStats.
        item as StreamerStats
        // The diamond count goes through toInt() before display, while the fan count is passed
        // unchanged.
        diamondsView.setStatCountAndLabel(item.diamondsCount.toInt(), R.plurals.sns_streamer_profile_diamonds)
        fansView.setStatCountAndLabel(item.fansCount, R.plurals.sns_live_tools_menu_fans_label)
    }
}
