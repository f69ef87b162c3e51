/*
 * Binds a list of streamer profiles, each paired with view and like counts, into cards showing
 * badges, bio, an age/gender/location summary, follower and diamond counts, photos and
 * last-broadcast time. The adapter owns two display settings, renderConfig and aboutMaxLines,
 * which bind reads for every row, so changing either one rebinds all rows. Each StreamerHolder
 * looks up its views once when it is built and gives its ViewPager its own PhotosAdapter. Tapping
 * favorite hides the favorite controls at once and passes the profile to onFavoriteClicked.
 */
package io.wondrous.sns.broadcast.end.extended

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.formatter.LiveOnlineFormatter
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.SnsReadMoreTextView
import java.text.NumberFormat
import java.util.Locale
import sns.core.R
import unnamed.ItemAdapter
import unnamed.SpanSizeLookupProvider
import unnamed.ViewVisibility

class BroadcastEndExtendedStreamerAdapter(
    private val snsImageLoader: SnsImageLoader,
    private val onFavoriteClicked: (StreamerProfile) -> Unit
) : ItemAdapter<StreamerProfileWithLikesAndViews, BroadcastEndExtendedStreamerAdapter.StreamerHolder>(), SpanSizeLookupProvider {

    /**
     * Assigning a config equal to the current one does nothing. A different config calls
     * notifyDataSetChanged because bind uses it to build every summary line.
     */
    var renderConfig = UserRenderConfig(
        showGender = false, showLocation = false, showAge = false, hideIfNotEnoughData = false
    )
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * This is the collapsed line count for the bio text, with the same equality guard as
     * renderConfig: setting 4 again causes no rebind.
     */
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StreamerHolder(parent)

    override fun getSpanSize(position: Int) = 3

    inner class StreamerHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_broadcast_end_deeplink_streamer_item, attachToRoot = false)
    ) {
        private val topStreamerBadge = itemView.findViewById<View>(R.id.topStreamerBadge)
        private val topGifterBadge = itemView.findViewById<ImageView>(R.id.topGifterBadge)
        private val aboutMe = itemView.findViewById<SnsReadMoreTextView>(R.id.sns_broadcast_end_deeplink_about_me)
        private val aboutMeSummary = itemView.findViewById<TextView>(R.id.sns_broadcast_end_deeplink_about_me_summary)
        private val favoritesCount = itemView.findViewById<TextView>(R.id.sns_broadcast_end_deeplink_favorites_count)
        private val userName = itemView.findViewById<TextView>(R.id.sns_broadcast_end_deeplink_username)
        private val favoriteButton = itemView.findViewById<View>(R.id.sns_broadcast_end_deeplink_favorite_button)
        private val favoriteGroup = itemView.findViewById<Group>(R.id.sns_broadcast_end_favorite_group)
        private val diamondsCount = itemView.findViewById<TextView>(R.id.diamondCount)
        private val lastOnline = itemView.findViewById<TextView>(R.id.sns_broadcast_end_deeplink_last_online)
        private val diamondsViewsAndLikesContainer = itemView.findViewById<View>(R.id.diamondViewersAndLikesContainer)
        private val viewsCount = itemView.findViewById<TextView>(R.id.viewsCount)
        private val likesCount = itemView.findViewById<TextView>(R.id.viewerLikesCount)
        private val viewPager = itemView.findViewById<ViewPager>(R.id.sns_broadcast_end_deeplink_view_pager)
        /**
         * Each holder keeps its own photo adapter, attached to viewPager once in init and given
         * new URLs on every bind.
         */
        private val photoAdapter = PhotosAdapter(snsImageLoader, false)
        /**
         * The formatter takes the default locale when the holder is created, so counts get locale
         * grouping, such as 1,234 in an English locale.
         */
        private val decimalFormatter = NumberFormat.getInstance(Locale.getDefault())
        private val onlineFormatter = LiveOnlineFormatter()

        init {
            favoriteButton.setOnClickListener {
                // The position can be NO_POSITION while the row is being removed, and the guard
                // keeps that value from reaching getItem. The group is hidden before the callback
                // runs, so the tap shows on screen without waiting for a rebind.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    favoriteGroup.setVisible(false)
                    onFavoriteClicked(getItem(absoluteAdapterPosition).streamerProfile)
                }
            }
            viewPager.adapter = photoAdapter
        }

        fun bind(streamerProfileWithLikesAndViews: StreamerProfileWithLikesAndViews) {
            val streamerProfile = streamerProfileWithLikesAndViews.streamerProfile
            // Holders are reused, so the container and both counters are reset to visible before
            // the checks below may hide them again.
            ViewVisibility.setVisibility(View.VISIBLE, diamondsViewsAndLikesContainer, viewsCount, likesCount)

            topStreamerBadge.setVisible(streamerProfile.isTopStreamer)
            topGifterBadge.setVisible(streamerProfile.isTopGifter)
            if (streamerProfile.isTopGifter) {
                topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(streamerProfile.badgeTier))
            }
            aboutMe.run {
                // When about is null, the previous row's text stays in the view, but the blank
                // check below then hides the view.
                streamerProfile.about?.let { bio -> text = bio }
                setLinesCountCollapsed(aboutMaxLines)
                val hasAboutMe = !streamerProfile.about.isNullOrBlank()
                isVisible = hasAboutMe
            }

            aboutMeSummary.text = Users.formatAgeGenderLocation(
                itemView.context,
                streamerProfile,
                renderConfig.showGender,
                renderConfig.showLocation,
                renderConfig.showAge,
                renderConfig.hideIfNotEnoughData
            )

            // Missing counts fall back to zero, so the follower text reads 0 instead of being
            // empty.
            favoritesCount.text = "${decimalFormatter.format(streamerProfile.counts?.totalFollowers ?: 0)}"
            userName.text = streamerProfile.fullName
            favoriteGroup.setVisible(!streamerProfile.isFollowing)
            diamondsCount.text = "${decimalFormatter.format(streamerProfile.counts?.lifeTimeDiamonds ?: 0L)}"
            // The diamond count shows only when it is positive; a null counts object or 0 diamonds
            // hides it.
            diamondsCount.setVisible((streamerProfile.counts?.lifeTimeDiamonds ?: 0L) > 0L)

            // Views and likes show or hide together. With 0 views and 5 likes, both counters
            // appear, including the one that reads 0.
            val hasViewsOrLikes = streamerProfileWithLikesAndViews.views != 0 || streamerProfileWithLikesAndViews.likes != 0
            viewsCount.isVisible = hasViewsOrLikes
            likesCount.isVisible = hasViewsOrLikes

            viewsCount.text = "${decimalFormatter.format(streamerProfileWithLikesAndViews.views)}"
            likesCount.text = "${decimalFormatter.format(streamerProfileWithLikesAndViews.likes)}"

            photoAdapter.updatePhotoUrls(streamerProfile.profileImages)

            // The formatted text can be null. TextUtils.isEmpty treats null as empty, so the label
            // hides in that case.
            val onlineText = onlineFormatter.format(itemView.context, streamerProfile.userBroadcastDetails?.mostRecentBroadcast)?.uppercase(Locale.getDefault())

            lastOnline.setVisible(!TextUtils.isEmpty(onlineText))
            lastOnline.text = onlineText
        }
    }
}
