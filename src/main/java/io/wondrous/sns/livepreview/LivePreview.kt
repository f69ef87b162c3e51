/*
 * LivePreview shows a live stream preview inside a feed, in one of four layouts: favorites, hot
 * dates, nearby dates or "for you". A caller first inflates a layout with one of the initView*
 * methods, which binds that layout's views to the lateinit fields. It then supplies the item list
 * through the three-argument initView and attaches the stream surface with addVideoView or
 * addVideoViewWithLayoutParams. Each later state change goes through setContentState, which picks
 * a per-layout handler from videoItem.metadata.source; the for-you layout uses
 * setViewerContentStateForYou instead. User actions go out through LivePreviewListener, and
 * videoItemListIndex tracks which item of videoItemList comes next.
 */
package io.wondrous.sns.livepreview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.Locales
import com.meetme.util.android.ui.TooltipHelper

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.nextdate.contestant.NextDateContestantView
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.ui.views.SnsDistanceLabelView
import io.wondrous.sns.ui.views.SnsLivePreviewDistanceLabelView
import io.wondrous.sns.ui.views.SnsVideoCardLabelView
import io.wondrous.sns.ui.views.SnsViewersCountView
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import io.wondrous.sns.views.NextGameContestantView.ContentState
import io.wondrous.sns.views.NextGameContestantView.ContentState.CONTENT_SHOWN
import io.wondrous.sns.views.NextGameContestantView.ContentState.LIVE_PREVIEW_END_OF_LINE
import io.wondrous.sns.views.NextGameContestantView.ContentState.LOADING

import it.sephiroth.android.library.tooltip.Tooltip

import sns.core.R

import unnamed.ConfigValues
import unnamed.ViewVisibility

/**
 * A NextDateContestantView whose content is chosen at runtime by the initView* methods. The
 * constructor builds no layout of its own, so one of those methods must run before any state is
 * set.
 */
class LivePreview
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NextDateContestantView(context, attrs, defStyleAttr) {

    // Each lateinit view below is bound only by whichever initView* method inflated the layout.
    // Reading one that this method did not bind throws UninitializedPropertyAccessException, so
    // each state handler must match the layout that was inflated.
    private lateinit var livePreviewLoadingContainer: View
    private lateinit var nearbyDatesTitle: TextView
    private lateinit var nearbyDatesLiveDistance: SnsLivePreviewDistanceLabelView
    private lateinit var hotDatesNextBtn: View
    private lateinit var hotDatesNextBtnLoading: View
    private lateinit var hotDatesDateBtn: View
    private lateinit var hotDatesDateBtnLoading: View
    private lateinit var favoritesTitle: TextView

    // Bound only by initViewForYou and read only by setViewerContentStateForYou and the binders it
    // calls.
    private lateinit var forYouPreviewloadingOverlay: View
    private lateinit var forYouViewersCountView: SnsViewersCountView
    private lateinit var forYouDistanceLabelView: SnsDistanceLabelView

    // These overlays, gradients and profile images cover the for-you preview while it loads and
    // are hidden once content is shown.
    private lateinit var topGradient: View
    private lateinit var loadingOverlay: View
    private lateinit var bgOverlay: View
    private lateinit var profileImg: ImageView
    private lateinit var profileBackground: ImageView
    private lateinit var bottomGradient: View

    // This is the item whose metadata drives setViewerContentState and the favorites and nearby
    // handlers. It is set only by the three-argument initView, so that call must come before any
    // content state is set.
    private lateinit var videoItem: UserVideoFeedItem

    // This index points into videoItemList. It is public so a caller can position it before
    // initView reads videoItemList[videoItemListIndex]. viewNextStream increments it on every
    // call, even past the end.
    var videoItemListIndex : Int = 0
    private lateinit var videoItemList: List<UserVideoFeedItem>

    private lateinit var livePreview: View
    private lateinit var livePreviewVideoContainer: FrameLayout
    private lateinit var livePreviewDimmedBg: View
    private lateinit var livePreviewWaitingLoadingBg: View
    private lateinit var livePreviewAudioBtn: View
    private lateinit var livePreviewExitBtn: View
    private lateinit var livePreviewEndOfLineText: View
    private lateinit var livePreviewStreamerName: TextView
    private lateinit var livePreviewStreamerDescription: TextView
    private lateinit var livePreviewFrameHeartsLeft: View
    private lateinit var livePreviewFrameHeartsRight: View

    // Every click path uses a safe call on this listener, so while it is null, taps change
    // visibility but report nothing.
    var livePreviewListener: LivePreviewListener? = null

    // Only the image loader is kept, because loadProfileImage and loadProfileBg need it. The
    // config repository is not stored.
    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        this.imageLoader = imageLoader
    }

    // The list and the current item must be set before the state handlers read videoItem. If
    // videoItemListIndex is outside the list, this throws IndexOutOfBoundsException; for example,
    // a list of 3 with index 3 fails here.
    fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader, newVideoItemList: List<UserVideoFeedItem>) {
        videoItemList = newVideoItemList
        videoItem = newVideoItemList[videoItemListIndex]
        initView(configRepository, imageLoader)
    }

    // This is the callback contract for a host screen; each method matches a tap or navigation
    // outcome in this view.
    interface LivePreviewListener {
        fun onBroadcastLivePreviewUserClick()
        fun onBroadcastLivePreviewUserEndOfLineClick()
        /**
         * nextChannel is the objectId of the following list item, taken from its video, and may be
         * null.
         */
        fun onBroadcastLivePreviewUserNextClick(nextChannel : String?)
        fun onBroadcastLivePreviewUserDateClick()
        fun onBroadcastLivePreviewUserClose()
    }

    // Records the state and then runs the same source-based dispatch as setViewerContentState.
    override fun setContentState(contentState: ContentState) {
        currentContentState = contentState
        setViewerContentState(contentState)
    }

    // This dispatch branches on the string constants in the companion object. A source matching
    // none of FAVORITES, NEARBY_DATES or HOT_DATES goes to the hot-dates handler, which touches
    // hot-dates views.
    override fun setViewerContentState(contentState: ContentState) {
        currentContentState = contentState
        when(videoItem.metadata.source) {
            FAVORITES -> setViewerContentStateFavorites(contentState)
            NEARBY_DATES -> setViewerContentStateNearbyDates(contentState)
            HOT_DATES -> setViewerContentStateHotDates(contentState)
            else -> setViewerContentStateHotDates(contentState)
        }
    }

    // At the start of every call, the dimmed background and end-of-line text are reset, so each
    // state begins from the same base. The title text is rebuilt from the item's favorites count
    // each time.
    private fun setViewerContentStateFavorites(contentState: ContentState) {
        livePreviewDimmedBg.isVisible = false
        livePreviewEndOfLineText.isGone = true
        val favoritesCount = videoItem.metadata.favoritesCount
        // getQuantityString picks the plural form from favoritesCount and also formats that count
        // into the string. For example, a count of 1 selects the resource's "one" form with 1
        // filled in.
        favoritesTitle.text = context?.resources?.getQuantityString(
            R.plurals.sns_live_preview_favorites_button_text,
            favoritesCount,
            favoritesCount)
        when (contentState) {
            LOADING -> {
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewStreamerName.isGone = true
            }
            CONTENT_SHOWN -> {
                livePreviewWaitingLoadingBg.isGone = true
                livePreviewLoadingContainer.isGone = true
                // The full name is preferred, and the display name is the fallback. If both are
                // null, null is passed on to bindStreamerName.
                val fullName = videoItem.video.userDetails?.fullName
                    ?: videoItem.video.userDetails?.displayName
                bindStreamerName(fullName)
                livePreviewStreamerName.isVisible = true
                // The current user's own box gets no open-broadcast listener from this branch, so
                // videoView keeps whatever listener it already had.
                if (isCurrentUserInBox.orFalse()) {
                    // don't init click to view someone else's broadcast
                } else {
                    initListenerToOpenBroadcast()
                }
            }
            // At the end of the list, the waiting background stays up and the exit button shows.
            // Audio and name are hidden, and a tap on the video reports end of line instead of
            // opening a broadcast.
            LIVE_PREVIEW_END_OF_LINE -> {
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewExitBtn.isVisible = true
                livePreviewAudioBtn.isGone = true
                livePreviewStreamerName.isGone = true
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    // Like the favorites handler, but the nearby-dates title is always shown, and a distance label
    // is bound once content arrives instead of a name.
    private fun setViewerContentStateNearbyDates(contentState: ContentState) {
        livePreviewDimmedBg.isVisible = false
        livePreviewEndOfLineText.isGone = true
        nearbyDatesTitle.isVisible = true
        when (contentState) {
            LOADING -> {
                // The loading drawable is applied before the background is made visible, so the
                // first frame already shows it.
                livePreviewWaitingLoadingBg.setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewLoadingContainer.isVisible = true
            }
            CONTENT_SHOWN -> {
                livePreviewLoadingContainer.isGone = true
                livePreviewWaitingLoadingBg.isGone = true
                // Distance is shown through the nearby-dates label, with the same rules as in
                // bindDistance: it is hidden when the distance is zero or negative, and rounded in
                // km mode.
                bindDistance(
                    videoItem.metadata.distanceInKm,
                    distanceView = nearbyDatesLiveDistance)
                if (isCurrentUserInBox.orFalse()) {
                    // don't init click to view someone else's broadcast
                } else {
                    initListenerToOpenBroadcast()
                }
            }
            LIVE_PREVIEW_END_OF_LINE -> {
                livePreviewWaitingLoadingBg.setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                livePreviewExitBtn.isVisible = true
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewAudioBtn.isGone = true
                livePreviewLoadingContainer.isGone = true
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    // Both action buttons are made visible with their spinners hidden on every call. The branches
    // below then adjust from that base; for example, LOADING hides the buttons again right away.
    private fun setViewerContentStateHotDates(contentState: ContentState) {
        hotDatesDateBtn.isVisible = true
        hotDatesDateBtnLoading.isGone = true
        hotDatesNextBtn.isVisible = true
        hotDatesNextBtnLoading.isGone = true
        livePreviewDimmedBg.isVisible = false
        livePreviewEndOfLineText.isGone = true
        when (contentState) {
            // While loading, neither action button nor its spinner is shown, so a tap cannot fire
            // Next or Date before content exists.
            LOADING -> {
                livePreviewWaitingLoadingBg.setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                hotDatesDateBtn.isGone = true
                hotDatesDateBtnLoading.isGone = true
                hotDatesNextBtn.isGone = true
                hotDatesNextBtnLoading.isGone = true
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewLoadingContainer.isVisible = true
            }
            CONTENT_SHOWN -> {
                hotDatesNextBtnLoading.isGone = true
                hotDatesDateBtnLoading.isGone = true
                livePreviewWaitingLoadingBg.isGone = true
                livePreviewLoadingContainer.isGone = true
                if (isCurrentUserInBox.orFalse()) {
                    // don't init click to view someone else's broadcast
                } else {
                    initListenerToOpenBroadcast()
                }
            }
            // At the end of the list, both buttons stay visible but are faded to half opacity and
            // disabled. The heart frames and loading container are hidden, and a video tap reports
            // end of line.
            LIVE_PREVIEW_END_OF_LINE -> {
                livePreviewWaitingLoadingBg.setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                livePreviewExitBtn.isVisible = true
                livePreviewEndOfLineText.isVisible = true
                livePreviewWaitingLoadingBg.isVisible = true
                livePreviewAudioBtn.isGone = true
                hotDatesDateBtn.alpha = .5f
                hotDatesDateBtn.isEnabled = false
                hotDatesDateBtnLoading.isGone = true
                hotDatesNextBtn.alpha = .5f
                hotDatesNextBtn.isEnabled = false
                hotDatesNextBtnLoading.isGone = true
                livePreviewFrameHeartsLeft.isGone = true
                livePreviewFrameHeartsRight.isGone = true
                livePreviewLoadingContainer.isGone = true
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    // The video tap is routed to onBroadcastLivePreviewUserClick. If videoView is null, both calls
    // do nothing, so this only has an effect after addVideoView has stored a view.
    private fun initListenerToOpenBroadcast() {
        videoView?.setOnClickListener(null)
        videoView?.setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserClick()
        }
    }

    // The index is incremented before the bounds check. With 3 items and index 1, it becomes 2,
    // which is within range, so the objectId of item 2 is reported. From index 2 it becomes 3,
    // which is out of range, so end of line is reported. videoItem itself is not changed here.
    fun viewNextStream() {
        videoItemListIndex++
        if (videoItemListIndex <= videoItemList.size - 1) {
            livePreviewListener?.onBroadcastLivePreviewUserNextClick(videoItemList[videoItemListIndex].video.objectId)
        } else {
            livePreviewListener?.onBroadcastLivePreviewUserEndOfLineClick()
        }
    }

    // Same replacement pattern as initListenerToOpenBroadcast, but a video tap reports end of
    // line.
    private fun initListenerToOpenEndOfLine() {
        videoView?.setOnClickListener(null)
        videoView?.setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserEndOfLineClick()
        }
    }

    // The favorites layout has to be inflated before the common views and the favorites-only views
    // can be found. In this layout, tapping the title reports an end-of-line click, and the exit
    // button reports close.
    fun initViewFavorites() {
        inflate(R.layout.sns_live_preview_favorites_view)
        initLivePreviewCommonViews()

        livePreviewStreamerName = findViewById(R.id.sns_live_preview_name)
        livePreviewLoadingContainer = findViewById(R.id.sns_live_preview_loading)

        favoritesTitle = findViewById(R.id.sns_live_preview_favorites_title)

        favoritesTitle.setOnClickListener { livePreviewListener?.onBroadcastLivePreviewUserEndOfLineClick() }
        livePreviewExitBtn.setOnClickListener { livePreviewListener?.onBroadcastLivePreviewUserClose() }
    }

    // PreviewSizeMode.LONG selects the long layout, and null or any other mode selects the regular
    // one. This method binds livePreview and the video container itself rather than through
    // initLivePreviewCommonViews, so fields that only that helper binds stay unset for this
    // layout.
    fun initViewForYou(previewSizeMode: PreviewSizeMode?) {
        if (previewSizeMode == PreviewSizeMode.LONG) {
            inflate(R.layout.sns_live_preview_for_you_view_long)
        } else {
            inflate(R.layout.sns_live_preview_for_you_view)
        }
        livePreview = findViewById(R.id.sns_live_preview)

        livePreviewVideoContainer = findViewById(R.id.sns_live_preview_video_container)
        livePreviewStreamerName = findViewById(R.id.sns_live_preview_name)
        livePreviewStreamerDescription = findViewById(R.id.sns_live_preview_description)
        forYouPreviewloadingOverlay = findViewById(R.id.sns_for_you_preview_loading_overlay_view)
        loadingOverlay = findViewById(R.id.sns_loadingOverlay)
        bgOverlay = findViewById(R.id.sns_bg_overlay)
        profileImg = findViewById(R.id.sns_profileImg)
        profileBackground = findViewById(R.id.sns_loadingBg)
        topGradient = findViewById(R.id.sns_topGradientBar)
        bottomGradient = findViewById(R.id.sns_bottomGradient)
        forYouViewersCountView = findViewById(R.id.sns_stream_views)
        forYouDistanceLabelView = findViewById(R.id.sns_live_distance)
    }

    // Each action button shows its own spinner before reporting. Next then goes through
    // viewNextStream, which decides between the next-item and end-of-line callbacks. Date reports
    // directly.
    fun initViewHotDates() {
        inflate(R.layout.sns_live_preview_hot_dates_view)
        initLivePreviewCommonViews()

        livePreviewLoadingContainer = findViewById(R.id.sns_live_preview_loading)
        hotDatesNextBtn = findViewById(R.id.sns_next_game_contestant_next_btn)
        hotDatesNextBtnLoading = findViewById(R.id.sns_next_game_contestant_next_btn_loading)
        hotDatesDateBtn = findViewById(R.id.sns_next_date_contestant_date_btn)
        hotDatesDateBtnLoading = findViewById(R.id.sns_next_date_contestant_date_btn_loading)
        livePreviewFrameHeartsLeft = findViewById(R.id.sns_next_date_hearts_left)
        livePreviewFrameHeartsRight = findViewById(R.id.sns_next_date_hearts_right)

        hotDatesNextBtn.setOnClickListener {
            hotDatesNextBtnLoading.isVisible = true
            viewNextStream()
        }
        hotDatesDateBtn.setOnClickListener {
            hotDatesDateBtnLoading.isVisible = true
            livePreviewListener?.onBroadcastLivePreviewUserDateClick()
        }
        livePreviewExitBtn.setOnClickListener { livePreviewListener?.onBroadcastLivePreviewUserClose() }
    }

    // The nearby-dates layout binds its title, distance label and heart frames on top of the
    // common views. The exit button reports close.
    fun initViewNearbyDates() {
        inflate(R.layout.sns_live_preview_nearby_dates_view)
        initLivePreviewCommonViews()

        livePreviewLoadingContainer = findViewById(R.id.sns_live_preview_loading)
        nearbyDatesTitle = findViewById(R.id.sns_live_preview_nearby_dates_title)
        nearbyDatesLiveDistance = findViewById(R.id.sns_live_preview_live_distance)
        livePreviewFrameHeartsLeft = findViewById(R.id.sns_next_date_hearts_left)
        livePreviewFrameHeartsRight = findViewById(R.id.sns_next_date_hearts_right)

        livePreviewExitBtn.setOnClickListener { livePreviewListener?.onBroadcastLivePreviewUserClose() }
    }

    // These ids are shared by the favorites, hot-dates and nearby-dates layouts. Each caller runs
    // this right after inflate, since findViewById only finds views that are already in the
    // hierarchy.
    private fun initLivePreviewCommonViews() {
        livePreview = findViewById(R.id.sns_live_preview)
        livePreviewVideoContainer = findViewById(R.id.sns_live_preview_video_container)
        livePreviewExitBtn = findViewById(R.id.sns_live_preview_video_exit)
        livePreviewAudioBtn = findViewById(R.id.sns_live_preview_video_audio)
        livePreviewWaitingLoadingBg = findViewById(R.id.sns_live_preview_waiting_loading_bg)
        livePreviewDimmedBg = findViewById(R.id.sns_live_preview_dimmed_bg)
        livePreviewEndOfLineText = findViewById(R.id.sns_next_date_end_of_line_text)
    }

    // A different surface causes the previous one to be released through BroadcastUtils before it
    // is replaced. The detach step runs first because Android refuses to add a child that still
    // has a parent. Index 0 draws the surface beneath the container's other children.
    override fun addVideoView(sv: View) {
        if (videoView != sv) {
            BroadcastUtils.releaseView(videoView)
            videoView = sv
        }

        if (sv.parent != livePreviewVideoContainer) {
            ViewVisibility.detachFromParent(sv)
            livePreviewVideoContainer.addView(sv, 0)
        }
    }

    // Same release and reparent rules as addVideoView, but the caller's layout params are applied
    // when the surface is added.
    fun addVideoViewWithLayoutParams(sv: View, lp: ViewGroup.LayoutParams) {
        if (videoView != sv) {
            BroadcastUtils.releaseView(videoView)
            videoView = sv
        }

        if (sv.parent != livePreviewVideoContainer) {
            ViewVisibility.detachFromParent(sv)
            livePreviewVideoContainer.addView(sv, 0, lp)
        }
    }

    // Only removes the surface from its parent. videoView still refers to it and it is not
    // released, so a later addVideoView with the same view re-adds it without releasing it.
    fun detachVideoView() {
        ViewVisibility.detachFromParent(videoView)
    }

    // The tooltip shows at most once per preferences store. The flag is checked, the tooltip is
    // shown, and then the flag is set to true. Nothing happens while isNueEnabled is false.
    fun showTooltipNueIfNeeded(context: Context, isNueEnabled: Boolean) {
        if(isNueEnabled) {
            val prefLivePreviewNaviViewed = BooleanPreference(
                ConfigValues.getPreferences(context),
                PREFS_KEY_LIVE_PREVIEW_TOOLTIP_NUE_VIEWED
            )
            if (!prefLivePreviewNaviViewed.get()) {
                getTooltipNueView(context).show()
                prefLivePreviewNaviViewed.set(true)
            }
        }
    }

    // Alpha is reset together with visibility, so the background shows fully even if an earlier
    // change left it faded.
    private fun showProfileBackground() {
        profileBackground.isVisible = true
        profileBackground.alpha = 1F
    }

    // The for-you state is driven directly by the caller with the item passed in, not through
    // setViewerContentState or the videoItem field. A null item still switches visibility but
    // binds no images or text.
    fun setViewerContentStateForYou(status: ContentState, videoItem: UserVideoFeedItem?) {
        when (status) {
            // While loading, the stream and its labels are hidden, and overlays, gradients and the
            // profile images cover the area. The name and description are bound now, so they are
            // ready when content is shown.
            LOADING -> {
                livePreviewVideoContainer.isVisible = false
                livePreviewStreamerName.isVisible = false
                livePreviewStreamerDescription.isVisible = false
                forYouViewersCountView.isVisible = false
                forYouDistanceLabelView.isVisible = false

                forYouPreviewloadingOverlay.isVisible = true
                loadingOverlay.isVisible = true
                bgOverlay.isVisible = true
                topGradient.isVisible = true
                bottomGradient.isVisible = true
                videoItem?.let {
                    loadProfileImage(videoItem.video.userDetails?.profilePicSquare)
                    loadProfileBg(videoItem.video.userDetails?.profilePicSquare)
                    bindStreamerInfo(
                        videoItem.video.userDetails?.fullName ?: videoItem.video.userDetails?.displayName,
                        videoItem.video.streamDescription)
                    bindDecorationViews(distanceInKm = videoItem.metadata.distanceInKm,
                        streamerViewCount = videoItem.video.totalViewers
                    )
                }
            }
            // Content reveals the stream and its labels and hides every loading layer. Only
            // distance and viewer count are rebound here, using the same item-null rule as
            // loading.
            CONTENT_SHOWN -> {
                livePreviewVideoContainer.isVisible = true
                livePreviewStreamerName.isVisible = true
                livePreviewStreamerDescription.isVisible = true

                forYouPreviewloadingOverlay.isVisible = false
                bgOverlay.isVisible = false
                loadingOverlay.isVisible = false
                topGradient.isVisible = false
                bottomGradient.isVisible = false
                profileBackground.isVisible = false
                profileImg.isVisible = false

                videoItem?.let {
                    bindDecorationViews(distanceInKm = videoItem.metadata.distanceInKm,
                        streamerViewCount = videoItem.video.totalViewers
                    )
                }
                // Unlike the other three handlers, this one installs the open-broadcast listener
                // without checking isCurrentUserInBox.
                initListenerToOpenBroadcast()
            }
            // At the end of the list, the video container stays visible while the name and
            // description are removed from the layout.
            LIVE_PREVIEW_END_OF_LINE -> {
                livePreviewVideoContainer.isVisible = true
                livePreviewStreamerName.isGone = true
                livePreviewStreamerDescription.isGone = true
            }
            else -> {
            }
        }
    }

    // The name and its visibility are delegated to setTextOrHideIfEmpty.
    private fun bindStreamerName(streamerName: String?) {
        livePreviewStreamerName.setTextOrHideIfEmpty(streamerName)
    }

    // The tooltip is anchored to the left of livePreview, so the field must be bound by one of the
    // initView* methods first. The built tooltip is returned unshown, and the caller decides when
    // to show it.
    private fun getTooltipNueView(context: Context): Tooltip.TooltipView {
        val builder = TooltipHelper().createTooltipBuilder()
            .withStyleId(R.style.Sns_TooltipLayout_Pink_LivePreview)
            .anchor(livePreview, Tooltip.Gravity.LEFT)
            .text(resources, R.string.sns_live_preview_tooltip_nue_message)
            .withCallback(null)
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, false), 5000L)

        return Tooltip.make(
            context, builder.build()
        )
    }

    // A null description makes the view invisible, but it still takes up layout space, so the
    // surrounding layout does not shift. An empty string keeps it visible.
    private fun bindStreamerDescription(streamerDescription: String?) {
        livePreviewStreamerDescription.text = streamerDescription
        livePreviewStreamerDescription.isInvisible = streamerDescription == null
    }

    private fun bindStreamerInfo(streamerName: String?, streamerDescription: String?) {
        bindStreamerName(streamerName)
        bindStreamerDescription(streamerDescription)
    }

    // Distance and viewer count are always bound together into the for-you labels.
    private fun bindDecorationViews(distanceInKm: Float, streamerViewCount: Int) {
        bindDistance(distanceInKm, distanceView = forYouDistanceLabelView)
        bindStreamViews(streamerViewCount, streamView = forYouViewersCountView)
    }

    // The viewer count is widened to Long for the label, which then decides whether to show or
    // hide it.
    private fun bindStreamViews(streamerViewCount: Int, streamView: SnsViewersCountView) {
        streamView.showViewerCountOrHide(streamerViewCount.toLong())
    }

    // A disabled label is left untouched. A null, zero or negative distance clears and hides it.
    // Kilometres are rounded with a floor of 1: 0.3 rounds to 0 and is shown as 1, while 2.6 is
    // shown as 3. Otherwise, miles come from Locales.getMiles.
    private fun bindDistance(distanceInKm: Float?, distanceView: SnsVideoCardLabelView) {
        if (!distanceView.isEnabled) return
        val hasLocation = distanceInKm != null && distanceInKm > 0
        if (hasLocation) {
            if (Locales.prefersDistanceInKm()) {
                val roundDistKm = Math.max(1, Math.round(distanceInKm!!))
                distanceView.text = distanceView.context.getString(sns.common.ui.R.string.sns_distance_km, roundDistKm)
            } else {
                distanceView.text = distanceView.context.getString(
                    sns.common.ui.R.string.sns_distance_mi, Locales.getMiles(distanceInKm!!)
                )
            }
            distanceView.isVisible = true
        } else {
            distanceView.text = null
            distanceView.isVisible = false
        }
    }

    // The background image loads and is revealed only when a URL exists. The dark overlay is shown
    // at full alpha in both cases, so text stays readable over an empty background.
    private fun loadProfileBg(photoUrlLarge: String?) {
        photoUrlLarge?.let { url ->
            imageLoader.loadImage(url, profileBackground, SnsImageLoader.Options.NONE)
            showProfileBackground()
        }
        bgOverlay.isVisible = true
        bgOverlay.alpha = 1F
    }

    // The round profile image is shown only when a URL is given. With null, it keeps its previous
    // visibility.
    private fun loadProfileImage(photoUrlSquare: String?) {
        photoUrlSquare?.let {
            imageLoader.loadImage(it, profileImg, SnsImageLoader.Options.ROUNDED)
            profileImg.isVisible = true
            profileImg.alpha = 1F
        }
    }

    // FAVORITES, HOT_DATES and NEARBY_DATES are the values compared against metadata.source in
    // setViewerContentState.
    companion object {
        /**
         * This is the preference key that records whether the first-use tooltip has been shown.
         */
        const val PREFS_KEY_LIVE_PREVIEW_TOOLTIP_NUE_VIEWED = "live_preview_tooltip_nue_viewed"
        const val FOR_YOU_PREVIEW_FALLBACK = "forYouPreviewFallback"
        const val FOR_YOU_PREVIEW_FALLBACK_FAVORITE = "forYouPreviewFallbackFavorite"
        const val FOR_YOU_PREVIEW_RECOMMENDED = "forYouPreviewRecommended"
        const val FOR_YOU_PREVIEW_RECOMMENDED_FAVORITE = "forYouPreviewRecommendedFavorite"
        const val FAVORITES = "livePreviewFavorites"
        const val HOT_DATES = "livePreviewHotDates"
        const val NEARBY_DATES = "livePreviewNearbyDates"

        private const val TAG = "LivePreview"
    }
}
