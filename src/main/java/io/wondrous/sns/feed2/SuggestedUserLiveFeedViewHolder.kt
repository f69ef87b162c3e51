/*
 * Binds a suggested-user card in a live feed. The three-argument bind fills the image, name and
 * viewer count, while the four-argument bind also sets the follow toggle and hands the card to a
 * live-preview delegate. Every live-preview interface method forwards to that delegate, and a
 * state callback hides the still image while a preview plays. Click handlers read the last bound
 * suggested item, so clicks before such a bind do nothing.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.CallSuper
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItemDelegate
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.ui.views.SnsViewersCountView

class SuggestedUserLiveFeedViewHolder(
    view: View,
    private val imageLoader: SnsImageLoader,
    private val listener: LiveFeedViewHolder.Listener
) : LiveFeedViewHolder(view), LivePreviewFeedItem {

    /**
     * Each holder owns its own delegate, which keeps the preview state for this card.
     */
    private val livePreviewDelegate = LivePreviewFeedItemDelegate()

    /**
     * This is set only when a SuggestedUserVideoFeedItem is bound, and binding any other item type
     * leaves the previous value in place.
     */
    private var currentItem: LiveFeedItem? = null

    /**
     * These views are nullable and every use is null-safe, so layouts without these ids still
     * bind.
     */
    private val imageView: ImageView? = view.findViewById(sns.core.R.id.sns_broadcast_preview)
    private val nameView: TextView? = view.findViewById(sns.core.R.id.sns_viewer_name)
    private val followView: ToggleButton? = view.findViewById(sns.core.R.id.sns_follow_view)
    private val streamViews: SnsViewersCountView? = view.findViewById(sns.core.R.id.sns_stream_views)
    private val cardView by viewId<View>(sns.core.R.id.sns_broadcast_preview_card)

    init {
        view.setOnClickListener {
            currentItem?.let(listener::onItemClicked)
        }
        followView?.setOnClickListener {
            currentItem?.let {
                // Follow clicks always report the fixed source label "favorites_tab_suggestion".
                listener.onFollowClicked(it, "favorites_tab_suggestion")
            }
        }
    }

    /**
     * The toggle is checked if the item metadata says following, or if the locally followed set
     * holds the user's id. For example, isFollowing false with the id in the set gives checked. A
     * null userDetails means the set lookup is false.
     */
    private fun bindFollow(item: SuggestedUserVideoFeedItem, followedSuggestions: Set<String>) {
        followView?.run {
            isChecked = item.metadata.isFollowing.isTrue() || followedSuggestions.contains(item.video.userDetails?.tmgUserId)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the image's layout space, so the card does not resize while
     * the preview plays over it.
     */
    private fun doOnLivePreviewStateUpdate(state: LivePreviewState) {
        imageView?.visibility = if (state is LivePreviewState.Previewing) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A null image URL falls back to the default profile drawable.
     */
    private fun loadProfileImage(profileImage: String?) {
        imageView?.run {
            if (profileImage != null) {
                imageLoader.loadImage(profileImage, this, SnsImageLoader.Options.DEFAULT)
            } else {
                imageLoader.loadImage(sns.common.ui.R.drawable.sns_ic_default_profile_50_normal, this)
            }
        }
    }

    /**
     * Both branches report the "following_suggestions" source, grid card type, no derivative and a
     * live-preview flag. Only discover items with a category also attach a tracking item carrying
     * that category.
     */
    private fun getLivePreviewScreenSource(videoItem: LiveFeedItem): SnsEventLiveViewBroadcastBody.DetailedSourceInfo {
        return if (videoItem is DiscoverUserVideoFeedItem && videoItem.category != null) {
            videoItem.createBroadcastDetailedSourceInfo(
                screenSourceName = "following_suggestions",
                cardType = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.GRID.cardTypeName,
                derivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE.derivativeName,
                discoverTrackingItem = DiscoverTrackingItem(category = videoItem.category),
                isLivePreview = true
            )
        } else {
            videoItem.createBroadcastDetailedSourceInfo(
                screenSourceName = "following_suggestions",
                cardType = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.GRID.cardTypeName,
                derivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE.derivativeName,
                isLivePreview = true
            )
        }
    }

    /**
     * This sets only the image, name and viewer count. Follow state and live preview are handled
     * by the four-argument overload.
     */
    @CallSuper
    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        if (item is SuggestedUserVideoFeedItem) {
            currentItem = item

            val video = item.video
            val userDetails = video.userDetails
            loadProfileImage(userDetails?.profilePicSquare)
            nameView?.text = userDetails?.fullName
            streamViews?.showViewerCountOrHide(video.totalViewers.toLong())

        } else {
            bindPlaceholder(position)
        }
    }

    /**
     * The preview is removed so a reused holder does not keep playing the previous user's preview.
     */
    override fun onRecycleViewHolder() {
        removeLivePreview()
    }

    /**
     * This runs the base bind first, then the follow state, then the live preview. The preview is
     * enabled only if it is globally on and this position is configured; for example, with
     * positions {0, 2}, position 1 binds with preview disabled.
     */
    fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig, followedSuggestions: Set<String>) {
        if (item is SuggestedUserVideoFeedItem) {
            bind(item, position, config)
            bindFollow(item, followedSuggestions)

            val video = item.video
            val userDetails = video.userDetails

            bindLivePreview(
                cardView,
                config.livePreviewConfig.isLivePreviewEnabled && position in config.livePreviewConfig.livePreviewPositions,
                position, userDetails?.tmgUserId,
                getLivePreviewScreenSource(item),
                config.livePreviewConfig.livePreviewMaxTimeInMs,
                "feedItem"
            ) { state -> doOnLivePreviewStateUpdate(state) }
        } else {
            bindPlaceholder(position)
        }

    }

    /**
     * This forwards unchanged to the delegate, as do the other live-preview overrides below.
     */
    override fun addLivePreview(
        view: View,
        position: Int,
        @TmgUserId userId: String,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        livePreviewDelegate.addLivePreview(
            view,
            position,
            userId,
            detailedSourceInfo,
            previewMaxDuration,
            livePreviewType,
            onPreviewStateChanged
        )
    }

    override fun bindLivePreview(
        view: View,
        isLivePreviewEnabled: Boolean,
        position: Int,
        @TmgUserId userId: String?,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        livePreviewDelegate.bindLivePreview(
            view,
            isLivePreviewEnabled,
            position,
            userId,
            detailedSourceInfo,
            previewMaxDuration,
            livePreviewType,
            onPreviewStateChanged
        )
    }

    override fun removeLivePreview() {
        livePreviewDelegate.removeLivePreview()
    }

    override fun requestLivePreview() {
        livePreviewDelegate.requestLivePreview()
    }

    override fun supportsLivePreview() = livePreviewDelegate.supportsLivePreview()

    /**
     * Non-suggested items leave every view and currentItem as they were.
     */
    private fun bindPlaceholder(position: Int) {
        // ignore for placeholders
    }

    /**
     * This sets the toggle directly, without consulting item metadata or the followed set.
     */
    fun bindFollow(isFollow: Boolean) {
        followView?.run {
            isChecked = isFollow
        }
    }
}
