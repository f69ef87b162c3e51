/*
 * Shows a streamer's level row in the tools menu: the current level's name and badge, a
 * one-segment gradient progress bar, and a label with the points still needed for the next level.
 * The constructor looks up the child views, wires a click that forwards the bound item with the
 * streamer-rank route, and sets the bar's colors from theme attributes once. Each bind then fills
 * the bar through LevelUtils, loads the badge with the shared image loader and rebuilds the label.
 */
package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.levels.util.LevelUtils
import io.wondrous.sns.toolsmenu.StreamerRank
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.util.SnsTheme
import java.text.NumberFormat
import java.util.Locale
import sns.core.R
import sns.vip.view.SnsSegmentedProgressView
import unnamed.BaseToolsMenuViewHolder
import androidx.core.content.ContextCompat

/**
 * A [RecyclerView.ViewHolder] showing the tools menu's streamer's level and progress bar towards next level
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_streamer_rank_view] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 * @param imageLoader a [SnsImageLoader] used to load the current level progress image
 */
internal class StreamerRankViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val clickListener: OnMenuItemClickListener, private val imageLoader: SnsImageLoader) : BaseToolsMenuViewHolder<ToolsMenuItem>(inflater.inflate(R.layout.sns_tools_menu_streamer_rank_view, parent, false)) {

    /**
     * Built on first use and then reused for every badge load from this holder; the placeholder
     * shows until the image arrives.
     */
    private val imageLoaderOptions by lazy {
        SnsImageLoader.Options.with()
            .centerInside()
            .placeholder(R.drawable.sns_levels_badge_placeholder_inset)
            .build()
    }

    private val levelBadgeImage: ImageView = itemView.findViewById(R.id.sns_live_tools_level_badge)
    private val levelName: TextView = itemView.findViewById(R.id.sns_progress_title)
    private val progressLabel: TextView = itemView.findViewById(R.id.sns_progress_subtitle)
    private val levelProgressBar: SnsSegmentedProgressView = itemView.findViewById(R.id.sns_progress_bar)
    /**
     * Uses the default locale, so the points count gets local grouping, e.g. 12345 is shown as
     * "12,345" in an English locale.
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    init {
        itemView.setOnClickListener {
            // Clicks are dropped while no item is bound, since item is null then.
            item?.let { item ->
                clickListener.onItemClicked(item, NavigationRoute.STREAMER_RANK, absoluteAdapterPosition)
            }
        }

        itemView.context.let {
            // Theme attributes give color resource ids, which are turned into colors here once per
            // holder, not on every bind.
            val startColorResId = SnsTheme.resolveAttribute(it, R.attr.snsStreamerProgressColorStart).resourceId
            val endColorResId = SnsTheme.resolveAttribute(it, R.attr.snsStreamerProgressColorEnd).resourceId
            levelProgressBar.segments = listOf(
                SnsSegmentedProgressView.Segment(
                    ContextCompat.getColor(it, startColorResId),
                    ContextCompat.getColor(it, endColorResId),
                    0
                )
            )
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        // A ToolsMenuItem that is not a StreamerRank throws ClassCastException here, so only
        // StreamerRank items may be bound to this holder.
        item as StreamerRank
        LevelUtils.setLevelProgress(levelProgressBar, item.userLevel)
        levelName.text = item.userLevel.currentLevel.name
        val url = item.userLevel.currentLevel.mediumImageUrl
        imageLoader.loadImage(url, levelBadgeImage, imageLoaderOptions)

        // Example: the next level requires 5000 points and the total is 4200, so endPoints is 800.
        val endPoints = item.userLevel.nextLevel.pointsRequired - item.userLevel.totalPoints
        val formattedEndPoints = formatter.format(endPoints)
        progressLabel.text =
            itemView.resources.getString(
                R.string.sns_tools_menu_streamer_levels_progress,
                formattedEndPoints,
                item.userLevel.nextLevel.name
            )
        // Zero or negative endPoints means the next level's points are already reached, so the
        // label is hidden even though its text was set.
        progressLabel.visibility = if (endPoints <= 0) View.GONE else View.VISIBLE
    }
}
