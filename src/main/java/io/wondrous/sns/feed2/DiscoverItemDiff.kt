/*
 * Tells the base adapter how to match and compare discover feed items when a new list arrives.
 * areItemsTheSame decides identity, and areContentsTheSame decides whether a matched item needs
 * rebinding. Both treat a battle item as a pair of videos and a user video item as one video, and
 * fall back to a fixed rule for anything else.
 */
package io.wondrous.sns.feed2

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem

class DiscoverItemDiff : DiffUtil.ItemCallback<DiscoverFeedItem>() {

    override fun areItemsTheSame(oldItem: DiscoverFeedItem, newItem: DiscoverFeedItem): Boolean {
        // Video items match on the video objectId, on both sides for battles; other items match
        // only when they are the same instance.
        return when {
            oldItem is DiscoverBattleUserVideoFeedItem && newItem is DiscoverBattleUserVideoFeedItem ->
                oldItem.battleUserVideoFeedItem.battleLeftVideoItem.video.objectId ==
                        newItem.battleUserVideoFeedItem.battleLeftVideoItem.video.objectId
                        && oldItem.battleUserVideoFeedItem.battleRightVideoItem.video.objectId ==
                        newItem.battleUserVideoFeedItem.battleRightVideoItem.video.objectId
            oldItem is DiscoverUserVideoFeedItem && newItem is DiscoverUserVideoFeedItem ->
                oldItem.video.objectId == newItem.video.objectId
            else -> oldItem === newItem
        }
    }


    /**
     * A match counts as unchanged only when every video keeps its objectId and its metadata
     * compares equal, so a metadata change rebinds the card in place.
     */
    override fun areContentsTheSame(oldItem: DiscoverFeedItem, newItem: DiscoverFeedItem): Boolean {
        return when {
            oldItem is DiscoverBattleUserVideoFeedItem && newItem is DiscoverBattleUserVideoFeedItem -> {
                val oldVideo = oldItem.battleUserVideoFeedItem.battleLeftVideoItem
                val newVideo = newItem.battleUserVideoFeedItem.battleLeftVideoItem
                val oldOpponentVideo = oldItem.battleUserVideoFeedItem.battleRightVideoItem
                val newOpponentVideo = newItem.battleUserVideoFeedItem.battleRightVideoItem
                oldVideo.video.objectId == newVideo.video.objectId
                        && oldVideo.metadata == newVideo.metadata
                      && oldOpponentVideo.video.objectId == newOpponentVideo.video.objectId
                                 && oldOpponentVideo.metadata == newOpponentVideo.metadata
            }
            oldItem is DiscoverUserVideoFeedItem && newItem is DiscoverUserVideoFeedItem ->
                oldItem.video.objectId == newItem.video.objectId
                        && oldItem.metadata == newItem.metadata
            else -> false
        }

    }

}
