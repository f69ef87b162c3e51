/*
 * Shows a paged fan leaderboard, one row per fan, each with avatar, name, optional location,
 * formatted score, badges, a rank and an optional follow checkbox. The adapter keeps shared state:
 * the current user id, the follow and location flags, and the set of locally toggled follow ids.
 * Each FanHolder reads this state while binding. The update methods change that state and rebind
 * either the matching rows or all rows, and row and checkbox clicks go back out through
 * FanClickedCallback. Submitting a new list clears the toggled set, so the new list's follow
 * relations are shown as they come.
 */
package io.wondrous.sns.ui.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.viewId
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.battles.topfans.BattleTopFanColors
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import java.text.NumberFormat
import java.util.Locale
import sns.core.R
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import unnamed.ViewVisibility

class FansAdapter @JvmOverloads constructor(
    private val imageLoader: SnsImageLoader,
    private val colors: BattleTopFanColors? = null,
    private val callback: FanClickedCallback
) : PagedListAdapter<SnsTopFansLeaderboardViewer, FansAdapter.FanHolder>(FanViewerDiffItemCallback()) {

    /**
     * The row whose objectId equals this id hides its follow checkbox; it stays null until
     * onCurrentUserIdUpdate is called.
     */
    private var currentUserId: String? = null
    private var isFollowEnabled: Boolean = false
    /**
     * Holds the tmgUserIds whose follow state was flipped since the last submitList; for an id in
     * this set, the checkbox shows the opposite of relations.following.
     */
    private val changedFollowUserIdSet = mutableSetOf<String>()

    private val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())

    private var showLocation: Boolean = true

    /**
     * Only rows whose objectId matches are rebound, so their follow checkbox hides; note this
     * compares objectId, while onFollowUpdated matches on tmgUserId.
     */
    fun onCurrentUserIdUpdate(userId: String) {
        currentUserId = userId
        currentList?.forEachIndexed { index, gifter ->
            if (gifter.userDetails.objectId == userId) {
                notifyItemChanged(index)
            }
        }
    }

    fun onFollowUpdated(userId: String) {
        // add returns false when the id is already present, so a second update removes it; for
        // example, follow then unfollow leaves the set empty, and the row shows
        // relations.following again.
        if (!changedFollowUserIdSet.add(userId)) {
            changedFollowUserIdSet.remove(userId)
        }

        currentList?.forEachIndexed { position, viewer ->
            if (viewer.userDetails.tmgUserId == userId) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Cleared before the new list is handed over, so rows bound from it are not inverted by
     * toggles made against the old data.
     */
    override fun submitList(pagedList: PagedList<SnsTopFansLeaderboardViewer>?) {
        changedFollowUserIdSet.clear()
        super.submitList(pagedList)
    }

    /**
     * Nothing is rebound here, so the flag affects only rows bound after this call.
     */
    fun updateIsFollowEnabledConfig(isFollowEnabled: Boolean) {
        this.isFollowEnabled = isFollowEnabled
    }

    /**
     * All rows are rebound only when the value actually changes.
     */
    fun updateLocationConfig(isShow: Boolean) {
        if (showLocation != isShow) {
            showLocation = isShow
            notifyDataSetChanged()
        }
    }

    /**
     * The adapter position doubles as the rank: the holder uses it for the trophy or the number.
     */
    override fun onBindViewHolder(holder: FanHolder, position: Int) =
        holder.bind(imageLoader, numberFormat, showLocation, getItem(position)!!, colors, isFollowEnabled, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FanHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_video_viewer_item, parent, false)
        return FanHolder(view, callback)
    }

    /**
     * Inner, so binding can read currentUserId and changedFollowUserIdSet from the adapter.
     */
    inner class FanHolder(
        view: View,
        callback: FanClickedCallback
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Set at the start of each bind; both click listeners read it, so a click acts on the user
         * currently bound to this row.
         */
        private lateinit var userDetails: SnsUserDetails
        private val avatarImageView by viewId<ImageView>(R.id.sns_viewer_profilePhoto)
        private val nameTextView by viewId<TextView>(R.id.sns_viewer_name)
        private val positionImageView by viewId<ImageView>(R.id.sns_viewer_trophyIcon)
        private val positionTextView by viewId<TextView>(R.id.sns_viewer_rankIcon)
        private val diamondsTextView by viewId<TextView>(R.id.sns_viewer_diamondCount)
        private val userInfoTextView by viewId<TextView>(R.id.sns_viewer_info)
        private val userTopStreamerBadgeView by viewId<ImageView>(R.id.sns_viewer_top_streamer_badge)
        private val userTopGifterBadgeView by viewId<ImageView>(R.id.sns_viewer_top_gifter_badge)
        private val subsBadgeView by viewId<ImageView>(R.id.sns_viewer_subs_badge)
        private val followView by viewId<CheckBox>(R.id.sns_viewer_checkbox)

        private val imageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(sns.common.ui.R.drawable.sns_ic_default_profile_50).build()

        /**
         * One listener per holder; it is detached while isChecked is set in code and reattached
         * afterwards.
         */
        private val checkedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            callback.onFollowClicked(userDetails.tmgUserId, isChecked)
        }

        init {
            view.setOnClickListener { callback.onFanRowClicked(userDetails) }
        }

        private fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier?) {
            userTopGifterBadgeView.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
        }

        private fun updateFollowView(isEnabled: Boolean, userDetails: SnsUserDetails) {
            // The checkbox is hidden on the current user's own row, but when follow is enabled the
            // rest still runs and sets its checked state.
            followView.isVisible = isEnabled && userDetails.objectId != currentUserId
            if (!isEnabled) return
            val isFollowing = userDetails.relations.following
            followView.setButtonDrawable(R.drawable.sns_list_follow_toggle)
            followView.setBackgroundColor(Color.TRANSPARENT)
            // Without detaching, setting isChecked below would fire onFollowClicked as if the user
            // had tapped it.
            followView.setOnCheckedChangeListener(null)
            val isFollowUpdated = changedFollowUserIdSet.contains(userDetails.tmgUserId)
            // if changedFollowUserIdSet contains viewer's id, when showing it again, we should get opposite result
            followView.isChecked = if (isFollowUpdated) !isFollowing else isFollowing
            followView.setOnCheckedChangeListener(checkedListener)
        }

        private fun updateTopFanPositionColors(colors: BattleTopFanColors?) {
            colors?.let {
                // When colors is null, the rank text keeps whatever colors the view already had.
                positionTextView.setTextColor(this.getColor(colors.textColor))
                positionTextView.backgroundTintList = ColorStateList.valueOf(this.getColor(colors.backgroundColor))
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(
            imageLoader: SnsImageLoader,
            numberFormat: NumberFormat,
            isShowLocation: Boolean,
            viewer: SnsTopFansLeaderboardViewer,
            colors: BattleTopFanColors?,
            isFollowEnabled: Boolean,
            position: Int
        ) {
            this.userDetails = viewer.userDetails

            // user profile photo
            val profilePicSquare = viewer.userDetails.profilePicSquare
            Users.loadProfilePhoto(profilePicSquare, imageLoader, this.avatarImageView, imageOptions)

            // user name
            nameTextView.text = userDetails.fullName

            // user info
            if (isShowLocation) {
                userInfoTextView.setTextOrHideIfEmpty(Users.formatUserLocation(userDetails))
            } else {
                userInfoTextView.visibility = View.GONE
            }

            // diamond
            diamondsTextView.isVisible = true
            // Uses the default locale's grouping; for example, a score of 12345 shows as "12,345"
            // in a US locale.
            diamondsTextView.text = numberFormat.format(viewer.score)

            // badges
            userTopStreamerBadgeView.isVisible = userDetails.isTopStreamer
            // The gifter badge icon is only set when the badge is shown, so a hidden badge keeps
            // its previous icon.
            userTopGifterBadgeView.isVisible = userDetails.isTopGifter
            if (userDetails.isTopGifter) {
                setTopGifterBadgeStyle(userDetails.badgeTier)
            }

            // position
            if (position <= TOP_FANS_POSITION) {
                positionImageView.setImageLevel(position)
                positionTextView.isGone = true
                positionImageView.isVisible = true
            } else {
                positionImageView.isGone = true
                positionTextView.isVisible = true
                positionTextView.text = "${position + 1}"
                updateTopFanPositionColors(colors)
            }

            //  follow view
            updateFollowView(isFollowEnabled, userDetails)

            subsBadgeView.run {
                // The badge view's visibility follows whether a badge URL came back.
                val subBadgeImageUrl = viewer.subBadgeImageUrl(16)
                ViewVisibility.setVisible(subBadgeImageUrl != null, this)
                imageLoader.loadImage(subBadgeImageUrl, this)
            }
        }
    }

    private class FanViewerDiffItemCallback : DiffUtil.ItemCallback<SnsTopFansLeaderboardViewer>() {
        /**
         * Rows count as the same item when their networkUserId is equal.
         */
        override fun areItemsTheSame(oldItem: SnsTopFansLeaderboardViewer, newItem: SnsTopFansLeaderboardViewer) =
            oldItem.userDetails.networkUserId == newItem.userDetails.networkUserId

        /**
         * Only picture, name and score are compared, so a change to location, badges or follow
         * relations alone does not make the diff rebind the row.
         */
        override fun areContentsTheSame(oldItem: SnsTopFansLeaderboardViewer, newItem: SnsTopFansLeaderboardViewer) =
            oldItem.userDetails.run {
                profilePicSquare == newItem.userDetails.profilePicSquare &&
                fullName == newItem.userDetails.fullName
            } && oldItem.score == newItem.score
    }

    /**
     * Row taps pass the bound user details; checkbox taps pass the tmgUserId and the new checked
     * state.
     */
    interface FanClickedCallback {
        fun onFanRowClicked(details: SnsUserDetails)
        fun onFollowClicked(userId: String, isFollowing: Boolean)
    }

    companion object {
        /**
         * The highest zero-based position that gets the trophy image instead of a numbered rank.
         */
        private const val TOP_FANS_POSITION = 2
    }
}
