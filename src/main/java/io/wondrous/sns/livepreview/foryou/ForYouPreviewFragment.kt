/*
 * Shows a live video preview of For You feed broadcasts inside a LivePreview view and hands a
 * tapped broadcast over to the full broadcast screen. Resuming binds the streaming service, waits
 * for it, then subscribes to the shared tabs view model's For You data; each list resets the view
 * model's list and joins the first item's broadcast as a viewer, and a video state event adds the
 * remote video view. Preview clicks arrive through the inner listener: next leaves the current
 * broadcast before joining the next one, and a tap navigates away, then disallows preview and
 * leaves. Pausing leaves the broadcast, unbinds the service and disposes the feed subscription,
 * with broadcastsRunning keeping pause and resume paired.
 */
package io.wondrous.sns.livepreview.foryou

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.toPublisher
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.VideoStateChangedEvent
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.androidx.fragment.sharedViewModels
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.LiveFeedTabsViewModel
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.livepreview.LivePreview
import io.wondrous.sns.livepreview.PreviewSizeMode
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.views.NextGameContestantView.ContentState
import sns.core.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import unnamed.Threads
import javax.inject.Inject

class ForYouPreviewFragment : SnsDaggerFragment<ForYouPreviewFragment>() {

    companion object {
        private const val TAG = "ForYouPreviewFragment"
        private const val DIALOG_TAG_ERROR = "$TAG.DIALOG_TAG_ERROR"
        /**
         * Height-to-width ratio a screen must exceed before the long preview size is allowed.
         */
        private const val MIN_ASPECT_RATIO_FOR_LONG_PREVIEW = 1.8f

        @JvmStatic
        fun newInstance() = ForYouPreviewFragment()

        /**
         * Compares height over width in pixels, for example 2340 / 1080 ≈ 2.17 passes, while 1920
         * / 1080 ≈ 1.78 does not.
         */
        private fun allowLongPreviewSizeForScreen(context: Context): Boolean {
            return with(context.resources.displayMetrics) {
                return (heightPixels.toFloat() / widthPixels) > MIN_ASPECT_RATIO_FOR_LONG_PREVIEW
            }
        }

        /**
         * Falls back to MID whenever the screen is not tall enough, otherwise returns the
         * requested mode unchanged.
         */
        fun checkPreviewSizeModeForCurrentScreen(context: Context, previewSizeMode: PreviewSizeMode): PreviewSizeMode {
            return if (!this.allowLongPreviewSizeForScreen(context)) PreviewSizeMode.MID else previewSizeMode
        }
    }

    @Inject
    lateinit var configRepository: ConfigRepository
    @Inject
    lateinit var navFactory: NavigationController.Factory

    @Inject
    lateinit var snsProfileRepository: SnsProfileRepository
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<ForYouPreviewViewModel> { viewModelFactory }

    private val tabsViewModel by sharedViewModels<LiveFeedTabsViewModel> { viewModelFactory }

    private lateinit var navigator: NavigationController
    /**
     * Set in onViewCreated; every use goes through a safe call, so calls made before the view
     * exists do nothing.
     */
    private var livePreview: LivePreview? = null

    /**
     * Keeps binding and unbinding paired, so a second pause or a second resume in a row is a
     * no-op.
     */
    private var broadcastsRunning: Boolean = false

    /**
     * Replaced on each resume because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var forYouDataDisposable = CompositeDisposable()

    /**
     * Id of the broadcast currently joined; leaving, switching to the next broadcast and opening
     * the full broadcast all depend on it being non-null.
     */
    private var channel: String? = null

    /**
     * Stays MID unless the screen is tall and the remote config asks for the long mode.
     */
    private var previewSizeMode: PreviewSizeMode = PreviewSizeMode.MID

    private val serviceHolder by lazy { StreamingServiceHolder(this) }


    /**
     * Reset to NONE once a broadcast is ready and set to AUTONEXT by loadNextStream, so the
     * tracking event built on open tells whether the shown broadcast came from an automatic
     * advance.
     */
    private var liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE

    private val liveViewBroadcastCardType = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.PREVIEW

    /**
     * The initialization check lets lifecycle logging run before injection without throwing
     * UninitializedPropertyAccessException.
     */
    val isDebugging: Boolean
        get() = if (::appSpecifics.isInitialized) appSpecifics.isDebugging else false

    override fun createInjector() = SnsInjector<ForYouPreviewFragment> {
        snsComponent().feedComponent().inject(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = navFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isDebugging) {
            Log.i(TAG, "onCreateView")
        }
        return inflater.inflate(R.layout.sns_live_preview, container, false)
    }

    override fun onDestroy() {
        if (isDebugging) {
            Log.i(TAG, "onDestroy...")
        }

        super.onDestroy()
    }

    override fun onPause() {
        if (isDebugging) {
            Log.i(TAG, "onPause...")
        }
        // Broadcasts are stopped before the fragment's own pause, and on resume they restart only
        // after super.onResume.
        pauseBroadcasts()
        super.onPause()
    }

    override fun onResume() {
        if (isDebugging) {
            Log.i(TAG, "onResume...")
        }
        super.onResume()
        resumeBroadcasts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isDebugging) {
            Log.i(TAG, "onViewCreated...")
        }
        super.onViewCreated(view, savedInstanceState)

        // Provider and service configuration happen here because onViewCreated runs before
        // onResume, where resumeBroadcasts binds the holder.
        viewModel.initServiceProvider(this)
        viewModel.configureService(serviceHolder, false)

        // When the broadcaster leaves, the preview advances to the next stream automatically.
        viewModel.hasBroadcasterLeftResult.observe(viewLifecycleOwner) {
            loadNextStream()
        }

        // The config is only observed on tall screens; "long" maps to LONG and any other value to
        // MID.
        if (allowLongPreviewSizeForScreen(view.context)) {
            viewModel.forYouPreviewConfigObservable.observe(viewLifecycleOwner) { config ->
                previewSizeMode = if (config.previewSizeMode == "long")
                    PreviewSizeMode.LONG else PreviewSizeMode.MID
            }
        } else {
            previewSizeMode = PreviewSizeMode.MID
        }

        // The cast throws if the view with this id is not a LivePreview.
        livePreview = view.findViewById<View>(R.id.sns_live_preview) as LivePreview
    }

    fun pauseBroadcasts() {
        if (isDebugging) {
            Log.i(TAG, "pauseBroadcasts...")
        }
        if (broadcastsRunning) {
            broadcastsRunning = false
            // The leave request is started before the service is unbound; it still waits for the
            // service through waitForService.
            leaveBroadcastView()

            viewModel.unbindService(serviceHolder)
            // Stops further feed updates; resumeBroadcasts creates a fresh container next time.
            forYouDataDisposable.dispose()
        }
    }

    fun resumeBroadcasts() {
        if (isDebugging) {
            Log.i(TAG, "resumeBroadcasts...")
        }
        if (!broadcastsRunning) {
            broadcastsRunning = true

            viewModel.bindService(serviceHolder)
            // Defer reads the tabs view model's flowable only after the service wait completes,
            // and work subscribes on io while results arrive on the main thread where views are
            // touched.
            forYouDataDisposable = CompositeDisposable().also { disposable ->
                waitForService()
                        .andThen(Flowable.defer { tabsViewModel.forYouData })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnNext {
                            // Logging only; the value returned from doOnNext is ignored, so items
                            // pass through unchanged.
                            it?.let {
                                Log.v(TAG, "receiving more items " + it.size)
                            } ?: Log.v(TAG, "receiving more items null")
                            it
                        }
                        .map { it.map { item -> item as UserVideoFeedItem } }

                        .subscribe({ availableVideos ->
                            onAvailableVideos(availableVideos)
                        }, {
                            if (appSpecifics.isDebugging) {
                                Log.e(TAG, it.toString(), it)
                            }
                        }).also { disposable += it }
            }
        }
    }

    /**
     * Maps preview clicks to fragment actions; date and close clicks are ignored.
     */
    private inner class NextDateLivePreviewListener : LivePreview.LivePreviewListener {
        override fun onBroadcastLivePreviewUserClick() = onPreviewBroadcastSelected()

        override fun onBroadcastLivePreviewUserNextClick(nextChannel: String?) = onNextBroadcast(nextChannel)

        override fun onBroadcastLivePreviewUserEndOfLineClick() {
            onEndOfLineBroadcasts()
        }

        override fun onBroadcastLivePreviewUserDateClick() {
        }

        override fun onBroadcastLivePreviewUserClose() {
        }
    }

    /**
     * Runs from loadBroadcastView once the streamer reports a video state for the user id; it must
     * be on the main thread because it adds views.
     */
    internal fun doOnBroadcastReady(streamer: VideoStreamer, uid: Int) {
        if (isDebugging) {
            Log.i(TAG, "doOnBroadcastReady for $uid ...")
        }
        requireMainThread()

        addBroadcastView(streamer, uid)

        liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE
    }

    private fun forceRefresh() {
        tabsViewModel.setReselectedTab(LiveFeedTab.FOR_YOU) // force refresh
    }

    private fun onAvailableVideos(newVideoList: List<UserVideoFeedItem>) {
        // Index is reset even for an empty list, which then ends the line and hides the preview.
        livePreview?.videoItemListIndex = 0

        if (isDebugging) {
            Log.i(TAG, "onAvailableVideos...")
        }

        if (newVideoList.isNotEmpty()) {
            viewModel.resetVideoList(newVideoList)

            // Only the first item's broadcast is joined; a null or blank id leaves the preview
            // unloaded.
            channel = newVideoList.first().video.objectId
            if (isDebugging) {
                Log.i(TAG, "onAvailableVideos...channel....$channel")
            }

            if (!channel.isNullOrBlank()) {
                loadForYouPreview(newVideoList)
                // Non-null here because of the blank check above.
                loadBroadcastView(serviceHolder, channel!!)
            }
        } else {
            onEndOfLineBroadcasts()
        }
    }

    private fun loadForYouPreview(videoList: List<UserVideoFeedItem>) {
        if (isDebugging) {
            Log.i(TAG, "loadForYouPreview...")
        }

        livePreview?.run {
            videoItemListIndex = 0

            initView(configRepository, imageLoader, videoList)

            initViewForYou(previewSizeMode)
            setVisibility(View.VISIBLE)
            // Shows LOADING until doOnBroadcastReady switches the state to CONTENT_SHOWN.
            loadContentState(ContentState.LOADING, viewModel.currentVideoItem)

            livePreviewListener = NextDateLivePreviewListener()
        }
    }

    private fun onEndOfLineBroadcasts() {
        if (isDebugging) {
            Log.d(TAG, "onEndOfLineBroadcasts...")
        }
        // Ending the line disallows the preview in the tabs view model, hides the view and leaves
        // the current broadcast.
        temporarilyDisallowPreview()

        livePreview?.setVisibility(View.GONE)
        endBroadcast()
    }

    private fun onNextBroadcast(nextBroadcastId: String?) {
        if (isDebugging) {
            Log.i(TAG, "onNextBroadcast...nextBroadcastId...$nextBroadcastId")
        }
        // A null next id means there is nothing further to show; without a preview view nothing
        // happens.
        if (nextBroadcastId == null) {
            if (livePreview != null) {
                onEndOfLineBroadcasts()
            }
        } else {
            // The index moves first so the loading state shows the next item; channel only changes
            // after the old broadcast is left.
            viewModel.setVideoListIndexByBroadcastId(nextBroadcastId)
            loadContentState(ContentState.LOADING, viewModel.currentVideoItem)
            channel?.let { leaveCurrentAndJoinNextBroadcast(serviceHolder, it, nextBroadcastId) }
        }
    }

    private fun onPreviewBroadcastSelected() {
        if (isDebugging) {
            Log.v(TAG, "onPreviewBroadcastSelected...")
        }

        val intent = appSpecifics.getLiveBroadcastActivityIntent(requireContext())
        openBroadcast(intent)
    }

    /**
     * Video is laid out at full screen width and height in pixels.
     */
    private fun getVideoViewLayoutParams() =
            with(resources.displayMetrics) {
                ViewGroup.LayoutParams(widthPixels, heightPixels)
            }

    private fun addBroadcastView(streamer: VideoStreamer, uid: Int) {
        val view = streamer.getRemoteView(uid)
        if (isDebugging) {
            Log.i(TAG, "Add surfaceView ...")
        }
        // Tapping the video itself opens the broadcast just like tapping the preview.
        view.setOnClickListener { onPreviewBroadcastSelected() }
        if (view is SurfaceView) {
            // Puts the video surface above other media surfaces in the window so it is not hidden
            // behind them.
            view.setZOrderMediaOverlay(true)
        }

        livePreview?.apply {
            loadContentState(ContentState.CONTENT_SHOWN, viewModel.currentVideoItem)
            addVideoViewWithLayoutParams(view, getVideoViewLayoutParams())
            setVisibility(View.VISIBLE)
            showTooltipNueIfNeeded(context, false)
        }
    }

    private fun loadBroadcastView(holder: StreamingServiceHolder, broadcastId: String) {
        if (isDebugging) {
            Log.v(TAG, "Calling joinAsViewer for broadcastId $broadcastId ....")
        }
        // A state event with no bound service is ignored; a failure is logged, reported and
        // answered by advancing to the next stream.
        viewModel.loadBroadcastObservable(holder, broadcastId)
                .subscribe(
                        { event: VideoStateChangedEvent ->
                            if (holder.service != null) {
                                if (isDebugging) {
                                    Log.v(TAG, "calling doOnBroadcastReady for $broadcastId")
                                }

                                doOnBroadcastReady(holder.service!!.streamer, event.uid)
                            } else if (isDebugging) {
                                Log.v(TAG, "service is not ready!!!")
                            }
                        },
                        {
                            Log.e(TAG, it.toString(), it)
                            tracker.trackException(it)
                            loadNextStream()
                        })
                .also { disposables += it }
    }

    private fun joinNextBroadcast(id: String) {
        if (isDebugging) {
            Log.i(TAG, "joinNextBroadcast...$id")
        }
        loadBroadcastView(serviceHolder, id)
    }


    private fun leaveBroadcastView() {
        if (isDebugging) {
            Log.i(TAG, "leaveBroadcastView ...")
        }
        // Captures the current channel, waits for the service, leaves that broadcast, and then
        // puts the preview into its end-of-line state.
        channel?.let { Ch ->
            waitForService().andThen(viewModel.leaveBroadcastObservable(serviceHolder, Ch))
                    .subscribe {
                        if (isDebugging) {
                            Log.i(TAG, "left broadcast view...resetContentState...")
                        }
                        resetContentState()
                    }.also { disposables += it }
        }
    }

    private fun leaveCurrentAndJoinNextBroadcast(holder: StreamingServiceHolder, currentBroadcastId: String, nextBroadcastId: String) {
        // The join waits until the leave completes, so the service is never in two broadcasts;
        // channel is updated only after that.
        waitForService().andThen(viewModel.leaveBroadcastObservable(holder, broadcastId = currentBroadcastId))
                .subscribe {
                    joinNextBroadcast(nextBroadcastId)
                    channel = nextBroadcastId
                }.also { disposables += it }
    }

    private fun loadContentState(contentState: ContentState, videoItem: UserVideoFeedItem?) {
        livePreview?.setViewerContentStateForYou(contentState, videoItem)
    }

    private fun resetContentState() {
        livePreview?.initViewForYou(previewSizeMode)
        loadContentState(ContentState.LIVE_PREVIEW_END_OF_LINE, null)
    }

    /**
     * Picks one of four source names from two flags, for example a recommended item the user does
     * not follow gives "forYouPreviewRecommended".
     */
    private fun getBroadcastSource(userVideoFeedItem: UserVideoFeedItem): String {
        val isRecommendation = userVideoFeedItem.metadata.isRecommendation
        val isFavorite = userVideoFeedItem.metadata.isFollowing.isTrue()

        return when {
            isRecommendation && isFavorite -> "forYouPreviewRecommendedFavorite"
            isRecommendation && !isFavorite -> "forYouPreviewRecommended"
            !isRecommendation && isFavorite -> "forYouPreviewFallbackFavorite"
            else -> "forYouPreviewFallback"
        }
    }

    private fun loadNextStream() {
        if (isDebugging) {
            Log.i(TAG, "loadNextStream()...")
        }
        livePreview?.viewNextStream()
        // Marks the next broadcast as an automatic advance until doOnBroadcastReady resets it.
        liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.AUTONEXT
    }

    private fun openBroadcast(intent: Intent) {
        if (isDebugging) {
            Log.v(TAG, "openBroadcast...")
        }
        // Without a joined channel the tap does nothing; otherwise the video view is detached and
        // the camel-case source is mapped to its snake-case form, such as
        // "forYouPreviewFallbackFavorite" to "for_you_preview_fallback_favorite".
        if (channel != null) {
            livePreview?.apply {
                loadContentState(ContentState.LOADING, viewModel.currentVideoItem)
                detachVideoView()
            }
            val broadcastSource = getBroadcastSource(viewModel.currentVideoItem)
            if (isDebugging) {
                Log.v(TAG, "startActivity...$broadcastSource")
            }
            val source = when (broadcastSource) {
                "forYouPreviewRecommendedFavorite" -> {
                    "for_you_preview_recommended_favorite"
                }
                "forYouPreviewRecommended" -> {
                    "for_you_preview_recommended"
                }
                "forYouPreviewFallbackFavorite" -> {
                    "for_you_preview_fallback_favorite"
                }
                else -> {
                    "for_you_preview_fallback"
                }
            }
            // The id comes from the view model's current item, which
            // setVideoListIndexByBroadcastId keeps in step with the index.
            navigateToBroadcast(viewModel.currentVideoItem.video.objectId, source)
        }
    }

    /**
     * The screen source passed here is "for_you"; card type is always PREVIEW and the derivative
     * is whatever value is current.
     */
    private fun createLiveViewBroadcastTrackEvent(source: String, videoItem: UserVideoFeedItem): SnsEventLiveViewBroadcast {
        return SnsEventLiveViewBroadcast(
                broadcastInfo = SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastId = videoItem.video.objectId),
                detailedSourceInfo = videoItem.createBroadcastDetailedSourceInfo(
                        screenSourceName = source,
                        cardType = liveViewBroadcastCardType.cardTypeName,
                        derivative = liveViewBroadcastDerivative.derivativeName
                )
        )
    }

    private fun navigateToBroadcast(broadcastId: String, source: String) {
        liveBroadcastNavigator.navigateToBroadcast(
                requireContext(),
                null,
                ViewLiveBroadcastParams(
                        broadcastId,
                        source,
                        null,
                        null,
                        createLiveViewBroadcastTrackEvent("for_you", viewModel.currentVideoItem)
                )
        )
        // After navigating away, preview is disallowed and the current broadcast is left so the
        // stream does not keep playing underneath.
        temporarilyDisallowPreview()
        endBroadcast()
    }

    private fun endBroadcast() {
        if (isDebugging) {
            Log.i(TAG, "endBroadcast...")
        }

        leaveBroadcastView()
    }

    private fun temporarilyDisallowPreview() {
        if (isDebugging) {
            Log.d(TAG, "temporarilyDisallowPreview...")
        }
        tabsViewModel.temporarilyDisallowPreview()
    }

    /**
     * Shown in the child fragment manager under a fixed tag with a single OK button.
     */
    private fun showErrorDialog(message: String, title: String? = null) {
        SimpleDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    /**
     * Debug builds fail fast with the exception; other builds only report it and carry on.
     */
    private fun requireMainThread() {
        if (!Threads.isMainThread()) {
            val e = IllegalThreadStateException("Expecting to be on the main thread. Current thread: " + Thread.currentThread())
            if (appSpecifics.isDebugging) {
                throw e
            } else {
                tracker.trackException(e)
            }
        }
    }

    /**
     * Defer builds a new LiveData per subscription; LiveData delivers values only to an owner that
     * is at least started, so this completes once the holder's lifecycle is active.
     */
    private fun waitForService(): Completable =
            Completable.defer {
                // completes once the service holder lets the publisher emit its first value
                Flowable.fromPublisher(MutableLiveData<Boolean>(true).toPublisher(serviceHolder))
                        .firstElement()
                        .ignoreElement()
            }
}
