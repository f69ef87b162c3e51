/*
 * Shows the VIP row. On each bind it builds the progress bar segments from the badge tier, then
 * sets the progress value and the badge image. It also writes a subtitle with the time left: whole
 * days use a days-left string, while under one day the raw milliseconds go to the remaining-time
 * formatter. Tapping the row sends the item to the click listener with the VIP route.
 */
package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.VipInfo
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.getString
import java.util.concurrent.TimeUnit
import sns.core.R
import sns.vip.progress.VipProgressRemainingTimeFormatter
import sns.vip.utils.applyToImageView
import sns.vip.view.SnsSegmentedProgressView
import unnamed.BaseMenuViewHolder

class VipStatusViewHolder(inflater: LayoutInflater,
                          parent: ViewGroup,
                          private val clickListener: OnMenuItemClickListener
) : BaseMenuViewHolder<ToolsMenuItem>(inflater
        .inflate(R.layout.sns_tools_menu_vip_view, parent, false)) {

    private val vipBadgeImage: ImageView = itemView.findViewById<ImageView>(R.id.sns_live_tools_vip_badge)
    private val vipLabel: TextView = itemView.findViewById<TextView>(R.id.sns_progress_title)
    private val vipResetLabel: TextView = itemView.findViewById<TextView>(R.id.sns_progress_subtitle)
    private val vipProgressBar: SnsSegmentedProgressView = itemView.findViewById<SnsSegmentedProgressView>(R.id.sns_progress_bar)
    /**
     * The formatter is created once per holder from the row's context and reused on every bind.
     */
    private val formatter =
        VipProgressRemainingTimeFormatter(itemView.context)

    init {
        itemView
            .setOnClickListener { item?.also {
                clickListener.onItemClicked(it, NavigationRoute.VIP, absoluteAdapterPosition)
            } }
    }

    /**
     * TIER_NONE gets a single segment in tier-1 colours. Any other tier gets three segments in
     * tier-1, tier-2 and tier-3 colours, in that order.
     */
    private fun createProgressSegments(tier: SnsBadgeTier) : List<SnsSegmentedProgressView.Segment> =
        when (tier) {
            SnsBadgeTier.TIER_NONE -> listOf(
                SnsSegmentedProgressView.Segment(
                    startColor = getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_1),
                    endColor = getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_1)
                )
            )
            else -> listOf(
                SnsSegmentedProgressView.Segment(
                    startColor = getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_1),
                    endColor = getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_1)
                ),
                SnsSegmentedProgressView.Segment(
                    startColor = getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_2),
                    endColor = getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_2)
                ),
                SnsSegmentedProgressView.Segment(
                    startColor = getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_3),
                    endColor = getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_3)
                )
            )
        }

    override fun bind(menuItem: ToolsMenuItem, position: Int) {
        super.bind(menuItem, position)
        menuItem as VipInfo
        // The segments are rebuilt on each bind because a recycled holder may have shown a
        // different tier before.
        vipProgressBar.setSegments(createProgressSegments(menuItem.badgeTier))
        vipProgressBar.progress = menuItem.progress
        vipLabel.text =
            itemView.resources.getString(sns.vip.res.R.string.sns_vip_settings_progress)
        menuItem.badgeTier.applyToImageView(vipBadgeImage)
        // expirationMillis is used as a remaining duration, not a timestamp, and toDays truncates.
        // For example, 129600000 ms (36 hours) gives 1, while 72000000 ms (20 hours) gives 0 and
        // takes the formatter branch. Negative values also land in that branch.
        val daysLeft = TimeUnit.MILLISECONDS.toDays(menuItem.expirationMillis).toInt()
        vipResetLabel.text = if (daysLeft < 1) {
            formatter.format(menuItem.expirationMillis)
        } else {
            getString(
                sns.vip.res.R.string.sns_vip_settings_progress_days_left,
                daysLeft
            )
        }
    }
}
