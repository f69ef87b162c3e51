/*
 * Renders each StreamerProfileWithLikesAndViews as one card with badges, about text, follower and
 * diamond counts, live stats, a photo pager and a favorite button. showGender and aboutMaxLines
 * are set from outside and apply to every row, so changing either one rebinds the whole list.
 * Tapping favorite hides the button group at once and passes the row's StreamerProfile to the
 * onFavoriteClicked callback. The next bind shows the group again unless the profile now reports
 * isFollowing.
 */
package io.wondrous.sns.broadcast.end.deeplink

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.meetme.util.android.recyclerview.RecyclerListAdapter
import com.meetme.util.android.recyclerview.layout.GridSpanSizeLookup
import com.meetme.util.android.Views

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.broadcast.formatter.LiveOnlineFormatter
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.SnsReadMoreTextView

import java.text.NumberFormat
import java.util.Locale

class BroadcastEndDeeplinkStreamerAdapter constructor(
    private val snsImageLoader: SnsImageLoader,
    private val onFavoriteClicked: (StreamerProfile) -> Unit
) : RecyclerListAdapter<StreamerProfileWithLikesAndViews, BroadcastEndDeeplinkStreamerAdapter.StreamerHolder>(), GridSpanSizeLookup {

    /**
     * The setter rebinds all rows only when the value actually changes, so repeated equal
     * emissions cost nothing.
     */
    var showGender: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var aboutMaxLines: Int = 4
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: StreamerHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamerHolder {
        return StreamerHolder(parent)
    }

    /**
     * Every position returns the same span of 3 columns.
     */
    override fun getSpanSize(position: Int): Int {
        return 3
    }

    /**
     * Inner so the holder can read the adapter's showGender, aboutMaxLines, getItem and
     * onFavoriteClicked.
     */
    inner class StreamerHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_broadcast_end_deeplink_streamer_item, false)) {

        private val topStreamerBadge: View = itemView.findViewById(R.id.topStreamerBadge)
        private val topGifterBadge: ImageView = itemView.findViewById(R.id.topGifterBadge)
        private val aboutMe: SnsReadMoreTextView = itemView.findViewById(R.id.sns_broadcast_end_deeplink_about_me)
        private val aboutMeSummary: TextView = itemView.findViewById(R.id.sns_broadcast_end_deeplink_about_me_summary)
        private val favoritesCount: TextView = itemView.findViewById(R.id.sns_broadcast_end_deeplink_favorites_count)
        private val userName: TextView = itemView.findViewById(R.id.sns_broadcast_end_deeplink_username)
        private val favoriteButton: View = itemView.findViewById(R.id.sns_broadcast_end_deeplink_favorite_button)
        private val favoriteGroup: Group = itemView.findViewById(R.id.sns_broadcast_end_favorite_group)
        private val diamondsCount: TextView = itemView.findViewById(R.id.diamondCount)
        private val lastOnline: TextView = itemView.findViewById(R.id.sns_broadcast_end_deeplink_last_online)
        private val diamondsViewsAndLikesContainer: View = itemView.findViewById(R.id.diamondViewersAndLikesContainer)
        private val viewsCount: TextView = itemView.findViewById(R.id.viewsCount)
        private val likesCount: TextView = itemView.findViewById(R.id.viewerLikesCount)
        private val viewPager: ViewPager = itemView.findViewById(R.id.sns_broadcast_end_deeplink_view_pager)

        /**
         * Each holder owns one PhotosAdapter, which stays attached to its pager and gets new URLs
         * on each bind.
         */
        private val photoAdapter = PhotosAdapter(snsImageLoader, false)
        private val decimalFormatter = NumberFormat.getInstance(Locale.getDefault())

        init {
            favoriteButton.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is not bound to a current item,
                // and calling getItem with it would fail.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Hides the button group right away instead of waiting for the reloaded
                    // profile.
                    favoriteGroup.setVisible(false)
                    onFavoriteClicked(getItem(adapterPosition).streamerProfile)
                }
            }
            viewPager.adapter = photoAdapter
        }

        fun bind(streamerProfileWithLikesAndViews: StreamerProfileWithLikesAndViews) {
            val streamerProfile = streamerProfileWithLikesAndViews.streamerProfile
            // Holders are recycled, so visibility changed by an earlier bind is reset before the
            // fields are applied.
            Views.setVisible(true, diamondsViewsAndLikesContainer, viewsCount, likesCount)
            topStreamerBadge.setVisible(streamerProfile.isTopStreamer)
            topGifterBadge.setVisible(streamerProfile.isTopGifter)
            if (streamerProfile.isTopGifter) {
                topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(streamerProfile.badgeTier))
            }
            aboutMe.also {
                streamerProfile.about?.let {
                    aboutMe.text = it
                }
                it.setLinesCountCollapsed(aboutMaxLines)
                it.isVisible = !streamerProfile.about.isNullOrBlank()
            }
            aboutMeSummary.text = Users.formatUserInfo(itemView.context, streamerProfile, showGender)
            // Missing counts are shown as 0 instead of leaving stale text.
            favoritesCount.text = decimalFormatter.format(streamerProfile.counts?.totalFollowers ?: 0)
            userName.text = streamerProfile.fullName
            favoriteGroup.setVisible(!streamerProfile.isFollowing)
            diamondsCount.text = decimalFormatter.format(streamerProfile.counts?.lifeTimeDiamonds ?: 0)
            // Lifetime diamonds of 0 or missing hide the count, but the text is still set above.
            diamondsCount.setVisible((streamerProfile.counts?.lifeTimeDiamonds ?: 0) > 0)
            // The stats show if either count is nonzero. For example, views 0 and likes 5 shows
            // both, while 0 and 0 hides both.
            val isLiveStatsVisible = streamerProfileWithLikesAndViews.views != 0 || streamerProfileWithLikesAndViews.likes != 0
            viewsCount.isVisible = isLiveStatsVisible
            likesCount.isVisible = isLiveStatsVisible
            viewsCount.text = decimalFormatter.format(streamerProfileWithLikesAndViews.views)
            likesCount.text = decimalFormatter.format(streamerProfileWithLikesAndViews.likes)
            photoAdapter.updatePhotoUrls(streamerProfile.profileImages)

            lastOnline.also {
                // The formatter result may be null. TextUtils.isEmpty treats null and "" alike, so
                // either one hides the label.
                val text = LiveOnlineFormatter().format(itemView.context, streamerProfile.userBroadcastDetails?.mostRecentBroadcast)?.uppercase(Locale.getDefault())
                it.setVisible(!TextUtils.isEmpty(text))
                it.text = text
            }
        }
    }
}
