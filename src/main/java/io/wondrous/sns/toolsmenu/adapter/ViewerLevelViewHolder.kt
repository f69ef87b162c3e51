/*
 * Shows the viewer-level row. On each bind it colours a one-segment progress bar from the current
 * level group's tint and hands the bar and level data to LevelUtils for the fill. It then loads
 * the level badge image and shows how many points remain until the next level. Tapping the row
 * sends the item to the click listener with the viewer-level route.
 */
package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.levels.util.LevelUtils
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.ViewerLevel
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.util.extensions.getColor
import java.text.NumberFormat
import java.util.Locale
import sns.core.R
import sns.vip.view.SnsSegmentedProgressView
import unnamed.BaseMenuViewHolder
import androidx.core.graphics.ColorUtils

class ViewerLevelViewHolder(inflater: LayoutInflater,
                            parent: ViewGroup,
                            private val clickListener: OnMenuItemClickListener,
                            private val imageLoader: SnsImageLoader
    ) : BaseMenuViewHolder<ToolsMenuItem>(inflater.inflate(R.layout.sns_tools_menu_viewer_level_view, parent, false)) {

    /**
     * The options are built on first use and then reused for every bind of this holder, with the
     * newbie badge as the placeholder.
     */
    private val imageLoaderOptions by lazy {
        SnsImageLoader.Options.with()
                .centerInside()
                .placeholder(R.drawable.sns_viewer_level_newbie)
                .build()
    }
    private val levelBadgeImage: ImageView = itemView.findViewById<ImageView>(R.id.sns_live_tools_level_badge)
    private val levelBadgeLabel: TextView = itemView.findViewById<TextView>(R.id.sns_live_tools_level_badge_label)
    private val levelName: TextView = itemView.findViewById<TextView>(R.id.sns_progress_title)
    private val progressLabel: TextView = itemView.findViewById<TextView>(R.id.sns_progress_subtitle)
    private val levelProgressBar: SnsSegmentedProgressView = itemView.findViewById<SnsSegmentedProgressView>(R.id.sns_progress_bar)
    /**
     * The formatter captures the default locale when the holder is created. In an English locale,
     * 12000 formats as 12,000.
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    init {
        itemView
            .setOnClickListener { item?.also {
                clickListener.onItemClicked(it, NavigationRoute.VIEWER_LEVEL, absoluteAdapterPosition)
            } }
    }

    override fun bind(menuItem: ToolsMenuItem, position: Int) {
        super.bind(menuItem, position)

        menuItem as ViewerLevel
        val userLevel = menuItem.userLevel

        val levelAccent = userLevel.currentLevel.group.tintColor
        // The segment fades from the tint to a colour that is 38 percent black. blendARGB gives
        // each channel tint*0.62 + black*0.38, so a red channel of 200 ends at 124.
        levelProgressBar.setSegments(listOf(
            SnsSegmentedProgressView.Segment(startColor = levelAccent,
                endColor = ColorUtils.blendARGB(levelAccent, getColor(com.meetme.util.android.R.color.black), SEGMENT_END_COLOR_RATIO))))
        LevelUtils.setLevelProgress(levelProgressBar, userLevel)

        userLevel.currentLevel.run {
            levelName.text = group.name
            with(levelBadgeLabel) {
                text = shortName
                visibility = View.VISIBLE
            }
            imageLoader.loadImage(mediumImageUrl, levelBadgeImage, imageLoaderOptions)
        }

        // For example, 5000 points required for the next level and 4200 earned gives 800. A zero
        // or negative result means the threshold is already met.
        val ptsRemaining = userLevel.nextLevel.pointsRequired - userLevel.totalPoints
        progressLabel.text = itemView.resources.getString(R.string.sns_tools_menu_levels_progress,
            formatter.format(ptsRemaining),
            userLevel.nextLevel.name)
        // The text is still set, but the label is hidden when no points remain.
        progressLabel.visibility = if (ptsRemaining <= 0)
            View.GONE
        else
            View.VISIBLE
    }

    companion object {
        private const val SEGMENT_END_COLOR_RATIO = 0.38f
    }
}
