/*
 * Binds a landscape battle card that shows two streamers side by side, one child view for each
 * side. Each side's click reports the stored battleItem with its BattleSide, and both top streamer
 * badges report the same callback. bind passes each side's video and metadata, together with the
 * shared image loader, config and decorations mode, to its own child view.
 */
package io.wondrous.sns.feed2

import android.view.View

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.feed2.model.BattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem

import sns.core.R

open class LandscapeBattleCardViewHolder(
    view: View,
    private val imageLoader: SnsImageLoader,
    private val listener: LiveFeedViewHolder.Listener,
    private val decorationsMode: SnsLiveFeedBattleView.DecorationsMode,
) : LiveFeedViewHolder(view) {

    /**
     * Protected so subclasses can set it. The click handlers read it when the click happens and do
     * nothing while it is null.
     */
    protected var battleItem: LiveFeedItem? = null

    private val battlerLeft = view.findViewById<SnsLiveFeedBattleView>(R.id.sns_live_feed_battle_battler_left).apply {
        setOnClickListener { battleItem?.let { listener.onItemClicked(it, BattleItemData(BattleSide.LEFT)) } }
        setTopStreamerBadgeOnClickListener { listener.onTopStreamerBadgeClicked() }
    }

    private val battlerRight = view.findViewById<SnsLiveFeedBattleView>(R.id.sns_live_feed_battle_battler_right).apply {
        setOnClickListener { battleItem?.let { listener.onItemClicked(it, BattleItemData(BattleSide.RIGHT)) } }
        setTopStreamerBadgeOnClickListener { listener.onTopStreamerBadgeClicked() }
    }

    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        (item as? BattleUserVideoFeedItem)?.run {
            battlerLeft.bind(
                video = battleLeftVideoItem.video,
                metadata = battleLeftVideoItem.metadata,
                imageLoader = imageLoader,
                config = config,
                decorationsMode = decorationsMode
            )
            battlerRight.bind(
                video = battleRightVideoItem.video,
                metadata = battleRightVideoItem.metadata,
                imageLoader = imageLoader,
                config = config,
                decorationsMode = decorationsMode
            )
        }
    }
}
