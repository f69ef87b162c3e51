/*
 * Binds one battle row: a hashtag label and two battler tiles, left and right. `bind` fills both
 * tiles through the same helpers, so the two sides always get identical rules for avatar, badges,
 * name and viewer count.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.ui.views.SnsLiveFeedItemView

import sns.core.R

/**
 * The views are looked up once, when the holder is created, and reused on every `bind`.
 */
class LiveFeedBattlesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val leftBattlerView: SnsLiveFeedItemView = view.findViewById(R.id.sns_battler_left)
    private val rightBattlerView: SnsLiveFeedItemView = view.findViewById(R.id.sns_battler_right)
    private val battlesTagView: TextView = view.findViewById(R.id.sns_battle_tag)

    /**
     * Without a large profile picture, a default icon is shown instead of loading an image.
     */
    private fun setAvatar(feedItem: SnsLiveFeedItemView, details: SnsUserDetails, imageLoader: SnsImageLoader) {
        if (details.profilePicLarge == null) {
            feedItem.setAvatarIcon(sns.common.ui.R.drawable.sns_ic_default_profile_50)
        } else {
            // `requireNotNull` reads the property again and throws if it has become null since the
            // check.
            feedItem.loadLeftBattlerAvatar(imageLoader, requireNotNull(details.profilePicLarge))
        }
    }

    /**
     * Each badge is set to `GONE` rather than hidden in place, so a recycled holder never keeps a
     * badge from an earlier user.
     */
    private fun setBadgeVisibilities(feedItem: SnsLiveFeedItemView, details: SnsUserDetails) {
        if (details.relations.following) {
            feedItem.followingBadgeVisibility = View.VISIBLE
        } else {
            feedItem.followingBadgeVisibility = View.GONE
        }
        if (details.isTopStreamer) {
            feedItem.topStreamerBadgeVisibility = View.VISIBLE
        } else {
            feedItem.topStreamerBadgeVisibility = View.GONE
        }
    }

    /**
     * Every view is overwritten on each call, which matters because the holder is recycled across
     * battles.
     */
    fun bind(battle: SnsBattle, imageLoader: SnsImageLoader) {
        val resources = battlesTagView.resources
        // A battle with no tag passes null as the format argument.
        battlesTagView.text = resources.getString(
            sns.battles.res.R.string.sns_battle_hashtag, battle.tag?.displayName
        )

        val leftDetails = battle.leftStreamer.profile
        val rightDetails = battle.rightStreamer.profile
        setAvatar(leftBattlerView, leftDetails, imageLoader)
        setAvatar(rightBattlerView, rightDetails, imageLoader)

        setBadgeVisibilities(leftBattlerView, leftDetails)
        setBadgeVisibilities(rightBattlerView, rightDetails)

        leftBattlerView.userName = Profiles.formatFirstName(leftDetails.firstName)
        rightBattlerView.userName = Profiles.formatFirstName(rightDetails.firstName)

        // The viewer count is nullable and is null when the user has no broadcast details.
        leftBattlerView.setUserViews(leftDetails.userBroadcastDetails?.viewers)
        rightBattlerView.setUserViews(rightDetails.userBroadcastDetails?.viewers)
    }
}
