/*
 * Binds one live-feed card: bind() takes a LiveFeedItem and a LiveFeedViewHolderConfig, works out
 * the video, user details, metadata and description for the item's type, then fills the card's
 * views through small bind helpers. Config flags are first written onto the views' isEnabled
 * property, and the helpers later read that flag to decide whether each view shows, so bind() must
 * set the flags before it calls the helpers. Live preview playback comes from
 * LivePreviewFeedItemDelegate. bind() starts it for listed positions, requestLivePreview() starts
 * it from the state saved by the last bind, and onRecycleViewHolder() removes it.
 */
package io.wondrous.sns.feed2

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.meetme.util.OptionalBoolean
import com.meetme.util.android.Locales

import io.wondrous.sns.LiveTopSpotFrameDecoration
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.DetailedSourceInfo
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItemDelegate
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.ui.views.SnsDistanceLabelView
import io.wondrous.sns.ui.views.SnsLiveIndicatorView
import io.wondrous.sns.ui.views.SnsOfflineView
import io.wondrous.sns.ui.views.SnsViewersCountView
import io.wondrous.sns.util.FeedItemDecorationStyleHelper
import io.wondrous.sns.util.extensions.getContext
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import io.wondrous.sns.util.extensions.setVisible

import sns.build.SnsBuildInfo
import sns.core.R

/**
 * Every view lookup is nullable, so layouts may leave out any of these views; each helper skips a
 * view that is absent.
 */
open class DefaultLiveFeedViewHolder(view: View, val imageLoader: SnsImageLoader, listener: LiveFeedViewHolder.Listener)
    : LiveFeedViewHolder(view), LivePreviewFeedItem by LivePreviewFeedItemDelegate() {

    /**
     * The preview image is hidden while a live preview plays and turned to grey when the broadcast
     * is offline.
     */
    protected val imageView: ImageView? = view.findViewById(R.id.sns_broadcast_preview)

    private val nameView: TextView? = view.findViewById(R.id.sns_viewer_name)
    private val ageView: TextView? = view.findViewById(R.id.sns_viewer_age)
    private val topStreamerBadgeView: ImageView? = view.findViewById(R.id.top_streamer_badge)
    private val topGifterView: ImageView? = view.findViewById(R.id.top_gifter_badge)
    private val streamViews: SnsViewersCountView? = view.findViewById(R.id.sns_stream_views)
    private val distanceView: SnsDistanceLabelView? = view.findViewById(R.id.sns_live_distance)
    internal val followingBadgeView: ImageView? = view.findViewById(R.id.follow_badge)
    private val offlineIndicator: SnsOfflineView? = view.findViewById(R.id.sns_offline_indicator)
    private val liveIndicator: SnsLiveIndicatorView? = view.findViewById(R.id.sns_live_indicator)
    private val descriptionView: TextView? = view.findViewById(R.id.sns_viewer_stream_description)
    private val pollsBadge: ImageView? = view.findViewById(R.id.sns_polls_badge)
    protected val topSpotFrameDecoration: View? = view.findViewById(R.id.sns_item_view_top_spot_decoration)
    private val topSpotFrameMediumSquareDecorationMediumSquare: TextView? = view.findViewById(R.id.sns_item_view_top_spot_medium_square_decoration)
    private val recommendedIndicator: View? = view.findViewById(R.id.sns_debug_is_recommended_indicator)
    val featurePill: TextView? = view.findViewById(R.id.sns_live_feature_pill)
    private val spotlightsRankView: TextView? = view.findViewById(R.id.sns_view_spotlights_rank)

    /**
     * Saturation 0 turns every pixel grey. The filter is lazy, so it is only built the first time
     * bindColorFilter needs it for an offline card.
     */
    private val blackAndWhiteColorFilter: ColorMatrixColorFilter by lazy {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        ColorMatrixColorFilter(matrix)
    }

    /**
     * Saved by bind() so the click listeners and requestLivePreview() act on the item and config
     * that were last bound.
     */
    private var videoItem: LiveFeedItem? = null
    private var videoItemConfig: LiveFeedViewHolderConfig? = null
    /**
     * isInvisible keeps the image's layout space, so the card does not resize while the preview
     * plays; any other state shows the image again.
     */
    protected open fun doOnLivePreviewStateUpdate(state: LivePreviewState) {
        imageView?.isInvisible = when (state) {
            is LivePreviewState.Previewing -> true
            else -> false
        }
    }
    /**
     * Set by bind() and read later by requestLivePreview() for the user id.
     */
    private var userDetails: SnsUserDetails? = null

    init {
        // The listeners are set up once per holder, and they ignore clicks while no item is bound.
        topStreamerBadgeView?.setOnClickListener {
            videoItem?.let { listener.onTopStreamerBadgeClicked() }
        }
        view.setOnClickListener {
            videoItem?.let { listener.onItemClicked(it) }
        }
    }

    /**
     * When the age view is disabled, its visibility is left as it was; when enabled, a null age
     * hides the view.
     */
    private fun bindAgeView(age: Int?) {
        ageView?.run {
            if (isEnabled) {
                if (age == null) {
                    ageView?.visibility = View.GONE
                } else {
                    ageView?.text = context.getString(R.string.sns_live_feed_age, age)
                    ageView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Greying depends on the offline indicator: it happens only when that view exists, is enabled,
     * and the broadcast is not active. If the indicator view is absent, the image's filter is not
     * touched.
     */
    private fun bindColorFilter(isBroadcastActive: Boolean) {
        offlineIndicator?.run {
            val shouldDrawBlackAndWhite = isEnabled && !isBroadcastActive
            imageView?.colorFilter =
                if (shouldDrawBlackAndWhite) blackAndWhiteColorFilter else null
        }
    }

    /**
     * A battle hashtag takes priority over the stream description. It is shown when the card has a
     * video, the tag has a non-empty display name and battle tags are enabled. Otherwise the
     * description is shown if the view is enabled, and hidden if not.
     */
    private fun bindDescriptions(descriptionText: String?, metadata: VideoMetadata, isActive: Boolean, battleTagEnabled: Boolean) {
        descriptionView?.let { descriptionView ->
            val tag = metadata.battleTag
            if (isActive && tag != null && !tag.displayName.isNullOrEmpty() && battleTagEnabled) {
                descriptionView.text = descriptionView.context.getString(sns.battles.res.R.string.sns_battle_hashtag, tag.displayName)
                descriptionView.visibility = View.VISIBLE
            } else {
                if (descriptionView.isEnabled) {
                    descriptionView.setTextOrHideIfEmpty(descriptionText)
                } else {
                    descriptionView.visibility = View.GONE
                }
            }
        }
    }

    private fun bindDistance(distanceInKm: Float?) {
        // The label is cleared and hidden when the view is disabled, the distance is null, or the
        // distance is zero or negative.
        if (distanceView?.isEnabled != true || distanceInKm == null || distanceInKm <= 0) {
            distanceView?.text = null
            distanceView?.visibility = View.GONE
        } else {
            // With kilometres, 0.3 km rounds to 0 and is raised to 1, so it shows as "1"; 2.6 km
            // shows as "3".
            if (Locales.prefersDistanceInKm()) {
                // Math.round will return 0 for values less than 0.5, we usually don't want to
                // display 0km except if something weird happens (resolution change, bug...)
                distanceView.text = distanceView.context.getString(sns.common.ui.R.string.sns_distance_km, Math.max(1, Math.round(distanceInKm)))
            } else {
                // In miles the value is converted by Locales.getMiles and no minimum of 1 is
                // applied.
                distanceView.text = distanceView.context.getString(sns.common.ui.R.string.sns_distance_mi, Locales.getMiles(distanceInKm))
            }
            distanceView?.visibility = View.VISIBLE
        }
    }

    /**
     * Only a definite true shows the badge; false and unknown both hide it. A disabled badge keeps
     * its previous visibility.
     */
    private fun bindFollowing(isFollowing: OptionalBoolean) {
        followingBadgeView?.let {
            if (it.isEnabled) {
                it.visibility = if (isFollowing.isTrue) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The description is hidden whenever any enabled decoration matches. bindRegularView picks
     * which top-spot view to drive: the frame decoration, or the medium-square label, which also
     * gets the user's name.
     */
    private fun bindFrameDecoration(metadata: VideoMetadata, liveFeedViewHolderConfig: LiveFeedViewHolderConfig, name: String?, bindRegularView: Boolean) {
        val isSpecialBoxMode = isDecorationShown(liveFeedViewHolderConfig, metadata)
        val isCurrentTopSpotFrameDecoratorEnabled =
            metadata.isTrendingContestLeader && liveFeedViewHolderConfig.isTopSpotDecoratorEnabled
        this.descriptionView?.setVisible(!isSpecialBoxMode)

        if (bindRegularView) {
            this.topSpotFrameDecoration?.let {
                it.setVisible(isCurrentTopSpotFrameDecoratorEnabled)
                // Only a LiveTopSpotFrameDecoration has bind(); other view types are just shown or
                // hidden.
                if (isCurrentTopSpotFrameDecoratorEnabled && it is LiveTopSpotFrameDecoration) {
                    it.bind()
                }
            }
        } else {
            this.topSpotFrameMediumSquareDecorationMediumSquare?.let { topSpotMediumSquare ->
                topSpotMediumSquare.setVisible(isCurrentTopSpotFrameDecoratorEnabled)
                topSpotMediumSquare.text = name
            }
        }
    }

    /**
     * Together with bindOfflineIndicator, this means at most one of the live and offline
     * indicators shows, when both are enabled.
     */
    private fun bindLiveIndicator(isBroadcastActive: Boolean) {
        liveIndicator?.run { setVisible(isEnabled && isBroadcastActive) }
    }

    private fun bindOfflineIndicator(isBroadcastActive: Boolean) {
        offlineIndicator?.run { setVisible(isEnabled && !isBroadcastActive) }
    }

    /**
     * The first matching mode wins, in this order: blind date, next date, featured, battle, next
     * guest. For example, a featured battle gets the featured pill. If nothing matches, the pill
     * is hidden and its text and background are cleared.
     */
    private fun bindOrnamentation(metadata: VideoMetadata) {
        val context = getContext()
        val decorationStyleHelper = when {
            metadata.isBlindDateModeActivated -> FeedItemDecorationStyleHelper.blindDate(context)
            metadata.isNextDateGame -> FeedItemDecorationStyleHelper.nextDate(context)
            metadata.isFeaturedModeActivated -> FeedItemDecorationStyleHelper.featured(context)
            metadata.isBattle -> FeedItemDecorationStyleHelper.battles(context)
            metadata.isNextGuest -> FeedItemDecorationStyleHelper.nextGuest(context)
            else -> null
        }
        featurePill?.isVisible = decorationStyleHelper != null
        featurePill?.text = decorationStyleHelper?.labelName
        featurePill?.background = decorationStyleHelper?.getGradient()
    }

    private fun bindPolls(metadata: VideoMetadata) {
        // The polls badge can only appear in debug builds.
        pollsBadge?.run { setVisible(metadata.isPoll && isEnabled && SnsBuildInfo.DEBUG) }
    }

    private fun bindRecommendedIndicator(metadata: VideoMetadata) {
        recommendedIndicator?.setVisible(metadata.isRecommendation)
    }

    /**
     * The score is shown as plain text, but only when it is above zero; a disabled rank view is
     * always hidden.
     */
    private fun bindSpotlightRank(metadata: VideoMetadata) {
        spotlightsRankView?.let { rank ->
            if (rank.isEnabled) {
                rank.isVisible = metadata.spotlightsScore > 0
                rank.text = metadata.spotlightsScore.toString()
            } else {
                rank.isVisible = false
            }
        }
    }

    private fun bindStreamViews(totalViewers: Int) {
        streamViews?.showViewerCountOrHide(totalViewers.toLong())
    }

    private fun bindTopGifter(userDetails: SnsUserDetails?) {
        topGifterView?.run {
            setImageResource(LiveUtils.getTopGifterBadgeIcon(userDetails!!.badgeTier))
            setVisible(isEnabled && userDetails.isTopGifter)
        }
    }

    private fun bindTopStreamer(userDetails: SnsUserDetails?) {
        topStreamerBadgeView?.run { setVisible(isEnabled && userDetails?.isTopStreamer == true) }
    }

    private fun bindPlaceholder(position: Int) {
    }

    private fun getFormattedDisplayName(displayName: String?): String? {
        return if (displayName?.isNotEmpty() == true) "@$displayName" else displayName
    }

    /**
     * Discover items that have a category get extra tracking. The adapter position is sent as
     * layoutPosition for MULTI_ROW, as marqueePosition for MARQUEE, and FEED sets the transition
     * context "more". All other items get only the base source info.
     */
    private fun getLivePreviewScreenSource(videoItem: LiveFeedItem, screenSource: String?): DetailedSourceInfo {
        val sourceInfo = if (videoItem is DiscoverUserVideoFeedItem && videoItem.category != null) {
            createBroadcastDetailedSourceInfo(
                item = videoItem,
                screenSource = screenSource,
                broadcasterCardType = DetailedSourceInfo.CardType.GRID.cardTypeName,
                derivative = DetailedSourceInfo.Derivative.NONE.derivativeName,
                layoutPosition = if (videoItem.layoutType == DiscoverLayoutType.MULTI_ROW) absoluteAdapterPosition else null,
                discoverTrackingItem = DiscoverTrackingItem(
                    marqueePosition = if (videoItem.layoutType == DiscoverLayoutType.MARQUEE) absoluteAdapterPosition else null,
                    transitionContext = if (videoItem.layoutType == DiscoverLayoutType.FEED) "more" else null,
                    category = videoItem.category
                ),
                isLivePreview = true
            )
        } else {
            createBroadcastDetailedSourceInfo(
                item = videoItem,
                screenSource = screenSource,
                broadcasterCardType = DetailedSourceInfo.CardType.GRID.cardTypeName,
                derivative = DetailedSourceInfo.Derivative.NONE.derivativeName,
                isLivePreview = true
            )
        }

        return sourceInfo
    }

    /**
     * Only marquee discover cards are reported as "marqueeItem"; every other item is "feedItem".
     */
    private fun getLivePreviewType(videoItem: LiveFeedItem): String {
        return if (videoItem is DiscoverUserVideoFeedItem && videoItem.layoutType == DiscoverLayoutType.MARQUEE) {
            "marqueeItem"
        } else {
            "feedItem"
        }
    }

    /**
     * The image is always made visible again, which undoes a hidden state left by a previous
     * preview. A null picture loads the default profile drawable, and the offline greying is then
     * applied.
     */
    private fun loadProfileImage(profileImage: String?, streamIsActive: Boolean) {
        imageView?.let {
            imageView.isVisible = true
            if (profileImage != null) {
                imageLoader.loadImage(profileImage, it, SnsImageLoader.Options.DEFAULT)
            } else {
                imageLoader.loadImage(sns.common.ui.R.drawable.sns_ic_default_profile_50_normal, it)
            }
        }
        bindColorFilter(streamIsActive)
    }

    /**
     * For example, when the feature pill, the viewer count and the distance are all VISIBLE, the
     * distance becomes GONE. If any one of them is not VISIBLE, nothing changes.
     */
    private fun updateStreamDescriptionPillVisibility(
        viewersPill: SnsViewersCountView,
        distancePill: SnsDistanceLabelView,
        featurePill: TextView
    ) {
        val isPillVisible = (featurePill.visibility == View.VISIBLE).orFalse()

        // Hide the distance pill when the viewers, distance and feature pills are all visible
        if (isPillVisible && viewersPill.visibility == View.VISIBLE && distancePill.visibility == View.VISIBLE) {
            distancePill.visibility = View.GONE
        }
    }

    /**
     * Subclasses that override bind() must call this one, because it saves the state used by the
     * click listeners and by the live preview methods.
     */
    @CallSuper
    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        // These are saved before the null check, so a null item clears videoItem and later clicks
        // are ignored.
        videoItem = item
        videoItemConfig = config

        item ?: run {
            bindPlaceholder(position)
            return
        }

        // Only video items carry a video. A UserFeedItem card is therefore bound as not active,
        // with zero viewers.
        val video = when (item) {
            is UserVideoFeedItem -> item.video
            is DiscoverUserVideoFeedItem -> item.video
            else -> null
        }

        // For video items the user details are read with !!, so a video without details throws
        // here instead of reaching the placeholder branch.
        userDetails = when (item) {
            is UserFeedItem -> item.user
            is UserVideoFeedItem -> item.video.userDetails!!
            is DiscoverUserVideoFeedItem -> item.video.userDetails!!
            else -> null
        }
        val metadata = when (item) {
            is UserFeedItem -> item.metadata
            is UserVideoFeedItem -> item.metadata
            is DiscoverUserVideoFeedItem -> item.metadata
            else -> null
        }

        val streamDescription = when (item) {
            is UserFeedItem -> getFormattedDisplayName(item.user.displayName)
            is UserVideoFeedItem -> item.video.streamDescription
            is DiscoverUserVideoFeedItem -> item.video.streamDescription
            else -> null
        }

        val u = userDetails
        // Without metadata or a user, the card goes to the placeholder path and none of the
        // helpers below run.
        if (metadata == null || u == null) {
            bindPlaceholder(position)
            return
        }

        // These enabled flags have to be set before the bind helpers, which read isEnabled to
        // decide visibility.
        topStreamerBadgeView?.isEnabled = config.isTopStreamerEnabled
        topGifterView?.isEnabled = config.isTopGifterEnabled
        ageView?.isEnabled = config.isStreamerAgeEnabled
        pollsBadge?.isEnabled = config.isPollsIconEnabled
        distanceView?.isEnabled = config.isDistanceDisplayEnabled
        spotlightsRankView?.isEnabled = config.isSpotlightEnabled
        // Cards without a video always allow a description; video cards allow one only when stream
        // descriptions are enabled.
        descriptionView?.isEnabled = video == null || config.isStreamDescriptionsEnabled

        nameView?.text = u.fullName
        // A missing or inactive video passes false here, so the image is greyed when the offline
        // indicator is enabled.
        loadProfileImage(u.profilePicSquare, video?.isActive ?: false)

        bindAgeView(u.age)
        bindStreamViews(video?.totalViewers ?: 0)
        bindLiveIndicator(video?.isActive ?: false)
        bindOfflineIndicator(video?.isActive ?: false)
        bindDistance(metadata.distanceInKm)
        bindTopStreamer(u)
        bindTopGifter(u)
        bindFollowing(metadata.isFollowing)
        bindDescriptions(streamDescription, metadata, video != null, config.isBattleTagEnabled)
        bindPolls(metadata)
        bindSpotlightRank(metadata)

        // When the recommended indicator is turned off in config, it is hidden no matter what the
        // metadata says.
        if (config.isRecommendedIndicatorEnabled) {
            bindRecommendedIndicator(metadata)
        } else {
            recommendedIndicator?.visibility = View.GONE
        }

        val isCurrentTopSpotFrameDecoratorEnabled: Boolean =
            config.isTopSpotDecoratorEnabled && metadata.isTrendingContestLeader

        // This is true on the trending tab, and for every item that is not a MEDIUM_SQUARE
        // discover card, including non-discover items, whose cardType resolves to null.
        val isTrendingTabOrNotMediumSquareCard: Boolean = if (config.isTrendingTabTopSpotDecorator) {
            true
        } else {
            (item as? DiscoverUserVideoFeedItem)?.cardType != DiscoverCardType.MEDIUM_SQUARE
        }
        bindFrameDecoration(metadata, config, u.fullName, isTrendingTabOrNotMediumSquareCard)

        // The pill appears only in PILL style, when the card is not a top-spot leader, and when an
        // enabled decoration matches. The top-spot term inside isDecorationShown is excluded by
        // the second condition.
        if (config.feedCardDecorationStyle == FeedCardDecorationStyle.PILL &&
            !isCurrentTopSpotFrameDecoratorEnabled &&
            isDecorationShown(config, metadata)
        ) {
            bindOrnamentation(metadata)
        } else {
            // Otherwise the pill is disabled as well as hidden.
            featurePill?.apply {
                isEnabled = false
                visibility = View.GONE
            }
        }

        // This runs after the ornamentation step so the feature pill's visibility is already
        // current.
        if (streamViews != null && distanceView != null && featurePill != null) {
            updateStreamDescriptionPillVisibility(streamViews, distanceView, featurePill)
        }
        // Only one card should be visible at the time
        val shouldHideDistanceCard = metadata.spotlightsScore > 0 && spotlightsRankView?.isEnabled.orFalse()
        // When a spotlight score is shown, it takes the distance pill's place.
        if (shouldHideDistanceCard) {
            distanceView?.visibility = View.GONE
        }

        // The preview is enabled only when the feature is on and this adapter position is in the
        // configured list of positions.
        bindLivePreview(
            view = livePreviewContainerView(),
            isLivePreviewEnabled = config.livePreviewConfig.isLivePreviewEnabled && config.livePreviewConfig.livePreviewPositions.contains(position),
            position = position,
            userId = u.tmgUserId,
            detailedSourceInfo = getLivePreviewScreenSource(item, config.livePreviewConfig.screenSource),
            previewMaxDuration = config.livePreviewConfig.livePreviewMaxTimeInMs,
            livePreviewType = getLivePreviewType(item),
            onPreviewStateChanged = this::doOnLivePreviewStateUpdate
        )

    }

    /**
     * Uses the non-short-circuit Boolean infix functions and and or. The result is true when at
     * least one decoration is both enabled in config and active in the metadata.
     */
    protected fun isDecorationShown(liveFeedViewHolderConfig: LiveFeedViewHolderConfig, metadata: VideoMetadata) =
        (liveFeedViewHolderConfig.isNextDateDecorationEnabled and metadata.isNextDateGame) or
            (liveFeedViewHolderConfig.isBlindDateDecorationEnabled and metadata.isBlindDateModeActivated) or
            (liveFeedViewHolderConfig.isFeaturedDecorationEnabled and metadata.isFeaturedModeActivated) or
            (liveFeedViewHolderConfig.isVsIconEnabled and metadata.isBattle) or
            (liveFeedViewHolderConfig.isNextGuestDecorationEnabled and metadata.isNextGuest) or
            (liveFeedViewHolderConfig.isTopSpotDecoratorEnabled and metadata.isTrendingContestLeader)

    /**
     * Any running preview is torn down so a reused holder does not keep playing the previous
     * stream.
     */
    override fun onRecycleViewHolder() {
        removeLivePreview()
    }

    /**
     * Subclasses can override this to host the preview in a child view instead of the whole card.
     */
    protected open fun livePreviewContainerView(): View = itemView

    /**
     * This needs a prior bind with a user that has an id; otherwise it returns without doing
     * anything. When preview positions are configured, it returns early because bind() already
     * handles previews. Otherwise it starts one at the current bindingAdapterPosition.
     */
    override fun requestLivePreview() {
        val userDetails = userDetails ?: return
        val userId = userDetails.tmgUserId ?: return
        val videoItemConfig = videoItemConfig ?: return
        val livePreviewConfig = videoItemConfig.livePreviewConfig ?: return
        val videoItem = videoItem ?: return

        if (livePreviewConfig.livePreviewPositions.isNotEmpty()) {
            javaClass.simpleName.take(23)
            return
        }
        addLivePreview(
            view = livePreviewContainerView(),
            position = bindingAdapterPosition,
            userId = userId,
            detailedSourceInfo = getLivePreviewScreenSource(videoItem, livePreviewConfig.screenSource),
            previewMaxDuration = livePreviewConfig.livePreviewMaxTimeInMs,
            livePreviewType = getLivePreviewType(videoItem),
            onPreviewStateChanged = ::doOnLivePreviewStateUpdate
        )
    }
}
