/*
 * Shows the top-gifters row: a fixed title and trophy icon, plus three fan slots. The slots are
 * filled from the bound item's first, second and third entries, with gold, silver and bronze
 * trophies in that order. Tapping the row sends the current item to the click listener with the
 * top-gifters route.
 */
package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.TopFanView
import io.wondrous.sns.toolsmenu.TopGifters
import io.wondrous.sns.toolsmenu.TrophyIcon
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R
import unnamed.BaseMenuViewHolder

class TopGiftersViewHolder(inflater: LayoutInflater,
                           parent: ViewGroup,
                           clickListener: OnMenuItemClickListener,
                           private val imageLoader: SnsImageLoader
) : BaseMenuViewHolder<ToolsMenuItem>(inflater
        .inflate(R.layout.sns_tools_menu_top_gifters_view, parent, false)) {

    private val nameView: TextView = itemView.findViewById<TextView>(android.R.id.text1)
    private val imageView: ImageView = itemView.findViewById<ImageView>(android.R.id.icon)

    private val topFan1: TopFanView = itemView.findViewById<TopFanView>(R.id.top_gifter_1)
    private val topFan2: TopFanView = itemView.findViewById<TopFanView>(R.id.top_gifter_2)
    private val topFan3: TopFanView = itemView.findViewById<TopFanView>(R.id.top_gifter_3)

    /**
     * The title and icon do not depend on the item, so they are set once here rather than on every
     * bind.
     */
    init {
        nameView
            .text = itemView.resources.getText(sns.common.ui.R.string.sns_top_gifters)
        imageView
            .setImageResource(R.drawable.sns_ic_trophy_32dp)

        itemView
                .setOnClickListener { item?.also {
                    // The position is read when the tap happens, not when the listener is
                    // attached, so it reflects where the row is now. If no item is set, the tap is
                    // ignored.
                    clickListener.onItemClicked(it, NavigationRoute.TOP_GIFTERS, absoluteAdapterPosition)
                } }
    }

    override fun bind(menuItem: ToolsMenuItem, position: Int) {
        super.bind(menuItem, position)

        // This throws ClassCastException for any other subtype. The adapter only routes TopGifters
        // items to this holder.
        menuItem as TopGifters

        topFan1.run {
            setTopGifterPhoto(imageLoader, menuItem.first)
            setTopGifterTrophy(TrophyIcon.Gold)
        }
        topFan2.run {
            setTopGifterPhoto(imageLoader, menuItem.second)
            setTopGifterTrophy(TrophyIcon.Silver)
        }
        topFan3.run {
            setTopGifterPhoto(imageLoader, menuItem.third)
            setTopGifterTrophy(TrophyIcon.Bronze)
        }
    }
}
