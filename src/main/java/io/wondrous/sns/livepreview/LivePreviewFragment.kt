/*
 * Shows a live video preview of broadcasts from a feed list and lets the user open the full
 * broadcast, step to the next one, or close the preview. When the view model emits a non-empty
 * list, the first item's id becomes `channel`, the `LivePreview` view is set up and the streaming
 * service is bound with `ServiceReceiver`. The receiver's `onServiceStarted` stores the service's
 * `streamingViewModel` and `videoStreamer`, configures the streamer with its audio engine
 * disabled, and joins `channel`; once broadcaster video decodes, the remote view is added to the
 * preview. The click handlers read `channel` and those two service fields, so before the service
 * starts a next click returns early, and pause or end skip leaving the channel. The current
 * channel is left on pause, on each next click and in `endBroadcast`, which also removes the
 * fragment.
 */
package io.wondrous.sns.livepreview

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.SimpleDialogFragment
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.Injector
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.views.NextGameContestantView
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper
import unnamed.ComponentLocator
import unnamed.ConfigValues
import unnamed.RxActions
import unnamed.Threads
import unnamed.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class LivePreviewFragment : SnsFragment() {

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var navFactory: NavigationController.Factory

    @Inject
    lateinit var snsProfileRepository: SnsProfileRepository

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The delegate uses the injected factory, so the view model must not be accessed before
     * injection in `onCreate`.
     */
    private val viewModel: LivePreviewViewModel by viewModels { viewModelFactory }

    /**
     * Created in `onCreate` from `navFactory`; `openTab` uses a safe call, so a tab switch before
     * then does nothing.
     */
    private var navigator: NavigationController? = null
    /**
     * Bound in `onViewCreated`; every use is a safe call, so calls made before the view exists
     * have no effect.
     */
    private var livePreview: LivePreview? = null

    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    /**
     * Created on first use, which is either `bind` in `onAvailableVideos` or `unbind` in
     * `onPause`; `requireActivity` makes that first use fail if the fragment is not attached.
     */
    private val serviceProvider by lazy { serviceProviderFactory.create(requireActivity()) }

    /**
     * Id of the broadcast currently previewed: set to the first item of each new list, replaced on
     * each next click, and null once the end of the list is reached.
     */
    private var channel: String? = null
    /**
     * Set only in `ServiceReceiver.onServiceStarted`, together with `videoStreamer`.
     */
    private var streamingViewModel: StreamingViewModel? = null
    private var videoStreamer: VideoStreamer? = null

    /**
     * One receiver instance is passed to `bind`; its callbacks write the fragment's service
     * fields.
     */
    private val serviceReceiver = ServiceReceiver()

    /**
     * Mirrors `isShowToolTipsEnabled` from the view model, true until its first emission, and is
     * passed to `showTooltipNueIfNeeded` when video is shown.
     */
    private var isNueEnabled = true

    /**
     * The `isInitialized` check makes this return false instead of throwing when it is called
     * before injection has filled `appSpecifics`.
     */
    fun isDebugging(): Boolean {
        return if (::appSpecifics.isInitialized) {
            appSpecifics.isDebugging
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before `navFactory` is used on the next line and before any access
        // to the view model.
        Injector.get(requireContext())
            .inject(this)

        navigator = navFactory.create(this)

        if (isDebugging()) {
            Log.i(TAG, "Loading Channel: ${channel}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (isDebugging()) {
            Log.i(TAG, "onCreateView")
        }
        return inflater.inflate(R.layout.sns_live_preview, container, false)
    }

    override fun onPause() {
        super.onPause()

        if (isDebugging()) {
            Log.i(TAG, "onPause")
        }
        // Leaves the shown channel before the service is unbound below; this is skipped when the
        // service never started.
        streamingViewModel?.let {
            leaveBroadcastView(it)
        }

        serviceProvider.unbind()
    }

    override fun onResume() {
        super.onResume()

        if (isDebugging()) {
            Log.i(TAG, "onResume")
        }

        // Stores the current time in milliseconds under "live_preview_last_seen" on every resume.
        ConfigValues.putLong(requireActivity(), "live_preview_last_seen", System.currentTimeMillis())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        livePreview = view.findViewById<View>(R.id.sns_live_preview) as LivePreview

        // Observers are tied to `viewLifecycleOwner`, and each list emission restarts the preview
        // at index 0.
        observe(viewModel.livePreviewBroadcasts(), viewLifecycleOwner) {
            onAvailableVideos(it)
        }
        // Only a true result reacts; false emissions are ignored.
        observe(viewModel.isBroadcastFetchErrorResult, viewLifecycleOwner) {
            if (it) {
                onBroadcastFetchError()
            }
        }
        observe(viewModel.isShowToolTipsEnabled, viewLifecycleOwner) {
            isNueEnabled = it
        }
    }

    /**
     * Forwards the `LivePreview` view callbacks to this fragment's handlers; an instance is
     * installed at the end of `loadLivePreview`.
     */
    private inner class NextDateLivePreviewListener : LivePreview.LivePreviewListener {
        override fun onBroadcastLivePreviewUserClick() {
            onPreviewClick()
        }

        override fun onBroadcastLivePreviewUserClose() {
            onCloseClick()
        }

        override fun onBroadcastLivePreviewUserDateClick() {
            onDateClick()
        }

        override fun onBroadcastLivePreviewUserNextClick(nextChannel: String?) {
            onNextClick(nextChannel)
        }

        override fun onBroadcastLivePreviewUserEndOfLineClick() {
            onEndOfLineClick()
        }
    }

    private fun onPreviewClick() {
        // Marks the tracking event built in `navigateToBroadcast` as a direct open; `onDateClick`
        // does not reset this, so it keeps the last value.
        liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE
        if (isDebugging()) {
            Log.v(TAG, "onPreviewClick...")
        }
        channel?.let {
            tracker.track(Events.CLICK, BundleHelper.createStringBundle(ARG_CHANNEL, it))
        }

        activity?.let {
            // Audio is turned back on before opening the broadcast, because `onServiceStarted`
            // disables the audio engine.
            this.videoStreamer?.resumeAudio()
            openBroadcast(appSpecifics.getLiveBroadcastActivityIntent(it.applicationContext))
        }
    }

    private fun onDateClick() {
        if (isDebugging()) {
            Log.v(TAG, "onDateClick...")
        }
        channel?.let {
            tracker.track(Events.DATE, BundleHelper.createStringBundle(ARG_CHANNEL, it))
        }
        activity?.let {
            openBroadcast(appSpecifics.getLiveBroadcastActivityIntent(it.applicationContext))
        }
    }

    /**
     * Tracks the close, then leaves the channel and removes the fragment through `endBroadcast`.
     */
    private fun onCloseClick() {
        channel?.let {
            tracker.track(Events.CLOSE, BundleHelper.createStringBundle(ARG_CHANNEL, it))
        }
        endBroadcast()
    }

    private fun onNextClick(nextBroadcastId: String?) {
        // Set before the early returns, so the NEXT derivative stays even when the service has not
        // started and nothing else happens.
        liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NEXT
        val streamingViewModel = streamingViewModel ?: return
        val model = videoStreamer ?: return
        // The shown channel is left before channel moves on, also at the end of the list.
        leaveBroadcastView(streamingViewModel)
        // `channel` changes only after `leaveBroadcastView`, which reads it, so the old id is the
        // one that is left.
        channel = nextBroadcastId

        nextBroadcastId?.let {
            tracker.track(Events.NEXT, BundleHelper.createStringBundle(ARG_CHANNEL, it))
        }

        // A null id means the list is exhausted; `channel` stays null, so later leave calls do
        // nothing.
        if (nextBroadcastId == null) {
            // User has reached the last broadcast available to view
            if (livePreview != null) {
                if (isDebugging()) {
                    Log.i(TAG, "Load LIVE_PREVIEW_END_OF_LINE ...")
                }
                livePreview?.setContentState(NextGameContestantView.ContentState.LIVE_PREVIEW_END_OF_LINE)
            }
        } else {
            // Keeps the view model's index in step with `channel`, so `currentVideoItem` used for
            // tracking and navigation matches the shown broadcast.
            viewModel.setVideoListIndexByBroadcastId(nextBroadcastId)
            livePreview?.setContentState(NextGameContestantView.ContentState.LOADING)
            // Joins the new channel; the view switches from LOADING to video only when decoding
            // starts.
            loadBroadcastView(
                streamingViewModel = streamingViewModel,
                streamer = model,
                broadcastId = nextBroadcastId
            )
        }
    }

    private fun onEndOfLineClick() {
        if (isDebugging()) {
            Log.v(
                TAG,
                "onEndOfLineClick...BroadcastIdListIndex...${viewModel.videoListIndex}"
            )
        }

        // Ends the preview first, then opens the feed tab for the current item's source if there
        // is a list; for an empty list the preview is only removed.
        endBroadcast()
        if (viewModel.videoList.isNotEmpty()) {
            openTab(viewModel.currentVideoItem.metadata.source)
        }
    }

    private fun onBroadcastFetchError() {
        // The toast appears only in debug mode; otherwise a fetch error shows nothing.
        if (appSpecifics.isDebugging) {
            ToastHelper.showToast(context, R.string.sns_broadcast_load_error)
        }
    }

    private fun showErrorDialog(message: String) {
        showErrorDialog(message, null)
    }

    /**
     * Requires a non-empty list because `first()` throws on an empty one; `onAvailableVideos`
     * calls it only after checking `isNotEmpty`.
     */
    private fun loadLivePreview(videoList: List<UserVideoFeedItem>) {
        if (isDebugging()) {
            Log.i(TAG, "onViewCreated...")
        }
        channel = videoList.first().video.objectId
        channel?.let {
            tracker.track(Events.OPEN, BundleHelper.createStringBundle(ARG_CHANNEL, it))
        }

        // Read after `resetVideoList`, so it refers to the current item of the new list.
        val videoFeedItem = viewModel.currentVideoItem

        livePreview?.initView(configRepository, imageLoader, videoList)

        if (isDebugging()) {
            Log.i(TAG, "broadcastSource: ${videoFeedItem.metadata.source}")
        }
        val broadcastSource = videoFeedItem.metadata.source
        // The source picks the header variant: "livePreviewFavorites" gives favorites,
        // "livePreviewNearbyDates" gives nearby, and any other value, including
        // "livePreviewHotDates", gives hot dates.
        if (broadcastSource == "livePreviewFavorites") {
            livePreview?.initViewFavorites()
        } else if (broadcastSource == "livePreviewNearbyDates") {
            livePreview?.initViewNearbyDates()
        } else {
            livePreview?.initViewHotDates()
        }
        livePreview?.visibility = View.VISIBLE
        livePreview?.setContentState(NextGameContestantView.ContentState.LOADING)
        livePreview?.livePreviewListener = NextDateLivePreviewListener()
    }

    private fun onAvailableVideos(newVideoList: List<UserVideoFeedItem>) {
        // The view's index is reset even when the new list is empty.
        livePreview?.videoItemListIndex = 0

        if (isDebugging()) {
            Log.i(TAG, "onAvailableVideos...")
        }
        if (newVideoList.isNotEmpty()) {
            viewModel.resetVideoList(newVideoList)

            channel = newVideoList.first().video.objectId
            if (isDebugging()) {
                Log.i(TAG, "onAvailableVideos...channel...." + channel)
            }
            val broadcastId = channel
            // For a null or blank id nothing is loaded, the service is not bound, and the fragment
            // stays as it is.
            if (broadcastId.isNullOrBlank()) {
                // There are no broadcasts to show
            } else {
                loadLivePreview(newVideoList)
                // `ServiceReceiver` is handed to the provider here; its `onServiceStarted` is what
                // joins `channel`.
                serviceProvider.bind(serviceReceiver)
            }
        } else {
            // An empty list is handled like reaching the end of the list.
            onEndOfLineClick()
        }
    }

    /**
     * Card type sent with the live view broadcast tracking event.
     */
    private val liveViewBroadcastCardType = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.PREVIEW

    /**
     * NONE after a preview click and NEXT after a next click; read whenever a tracking event is
     * built.
     */
    private var liveViewBroadcastDerivative = SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE

    /**
     * Builds the tracking event from the item's id and its detailed source info, with card type
     * PREVIEW and the current derivative.
     */
    private fun createLiveViewBroadcastTrackEvent(
        source: String,
        videoItem: UserVideoFeedItem
    ): SnsEventLiveViewBroadcast =
        SnsEventLiveViewBroadcast(
            broadcastInfo = SnsEventLiveViewBroadcastBody.BroadcastInfo(
                broadcastId = videoItem.video.objectId
            ),
            detailedSourceInfo = videoItem.createBroadcastDetailedSourceInfo(
                screenSourceName = source,
                cardType = liveViewBroadcastCardType.cardTypeName,
                derivative = liveViewBroadcastDerivative.derivativeName
            )
        )

    /**
     * Params are built while `currentVideoItem` is still valid; then the browse tab is switched,
     * the broadcast is opened, and last the channel is left and the preview removed.
     */
    private fun navigateToBroadcast(broadcastId: String, source: String) {
        val params = ViewLiveBroadcastParams(
            broadcastId,
            source,
            null,
            null,
            createLiveViewBroadcastTrackEvent(
                source = source,
                videoItem = viewModel.currentVideoItem
            )
        )
        openTab(viewModel.currentVideoItem.metadata.source)
        liveBroadcastNavigator.navigateToBroadcast(requireContext(), navController = null, params = params)
        endBroadcast()
    }

    private fun openBroadcast(intent: Intent) {
        if (isDebugging()) {
            Log.v(TAG, "openBroadcast...")
        }
        val videoFeedItem = viewModel.currentVideoItem

        // Does nothing when `channel` is null, for example after the end of the list.
        if (channel != null) {
            livePreview?.setContentState(NextGameContestantView.ContentState.LOADING)
            // The preview's video view is removed before navigating away.
            livePreview?.detachVideoView()

            if (isDebugging()) {
                Log.v(TAG, "startActivity...")
            }

            // Map the feed source to the source name used for the broadcast
            val broadcastSource = when (videoFeedItem.metadata.source) {
                "livePreviewHotDates" -> "live_preview_hotDates"
                "livePreviewNearbyDates" -> "live_preview_nearbyDates"
                "livePreviewFavorites" -> "live_preview_favorites"
                else -> "live_preview"
            }

            if (isDebugging()) {
                Log.d(
                    TAG,
                    "startActivity...openBroadcastSource..." + broadcastSource + " | channel list: " + viewModel.broadcastIdList
                        .toString() + " | channel index: " + viewModel.videoListIndex
                )
            }
            // Uses the current item's id rather than `channel`; the two agree as long as
            // `onNextClick` keeps the index in step.
            navigateToBroadcast(
                broadcastId = videoFeedItem.video.objectId,
                source = broadcastSource
            )
        }
    }

    /**
     * Each event reports its display text as `eventName` and its constant name as `symbol`, so
     * NEXT gives "Next Live Preview" and "NEXT".
     */
    enum class Events(private val event: String) : SnsLoggedEvent {
        OPEN("View Live Preview"),
        CLOSE("Close Live Preview"),
        CLICK("Click Live Preview"),
        NEXT("Next Live Preview"),
        DATE("Date Live Preview");

        override val eventName: String
            get() = event

        override val symbol: String
            get() = name
    }

    /**
     * Fire-and-forget: errors are swallowed by `onErrorComplete` and the subscription is not kept.
     * It leaves whatever `channel` holds, so callers must call it before changing `channel`; with
     * a null channel it does nothing.
     */
    private fun leaveBroadcastView(streamingViewModel: StreamingViewModel) {
        channel?.let { channel ->
            streamingViewModel.leaveChannel(channel)
                .ignoreElement()
                .onErrorComplete()
                .subscribe(RxActions.empty())
        }
    }

    private fun loadBroadcastView(
        streamingViewModel: StreamingViewModel,
        streamer: VideoStreamer,
        broadcastId: String
    ) {
        if (isDebugging()) {
            Log.v(
                TAG,
                "Calling joinAsViewer for broadcastId $broadcastId ...."
            )
        }

        // The join is followed by a 10 second wait for decoded broadcaster video. A timeout turns
        // into an empty completion, so no view is added and the preview stays in LOADING. Join
        // errors reach the error callback. For example, if decoding is reported after 3 s,
        // `doOnBroadcastReady` runs on the main thread with that event's uid.
        disposables += streamingViewModel.joinIfNeeded(
            channel = broadcastId,
            asBroadcaster = false
        )
            .flatMap {
                // start 10 seconds timeout to wait for broadcaster video
                streamingViewModel.waitForBroadcasterVideoDecoding()
                    .timeout(10, TimeUnit.SECONDS)
                    .toMaybe()
                    .onErrorComplete()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                doOnBroadcastReady(streamer, event.uid)
            }, {
                // Any failure is reported to the tracker and ends the preview, which removes the
                // fragment.
                tracker.trackException(it)
                endBroadcast()
            })
    }

    private fun doOnBroadcastReady(
        streamer: VideoStreamer,
        uid: Int
    ) {
        if (isDebugging()) {
            Log.i(TAG, "doOnBroadcastReady for $uid ...")
        }
        // The main thread is expected here because of `observeOn` above, and view changes follow.
        requireMainThread()
        addBroadcastView(streamer, uid)
    }

    private fun addBroadcastView(
        streamer: VideoStreamer,
        uid: Int
    ) {
        // Runs only while attached; if the streamer returns no view for the uid, the preview stays
        // in LOADING.
        activity?.let {
            val videoView = streamer.getRemoteView(uid)
            (videoView as? SurfaceView)?.setZOrderMediaOverlay(true)

            if (videoView != null) {
                if (isDebugging()) {
                    Log.i(TAG, "Add videoView ...")
                }
                // Tapping the video behaves like tapping the preview and opens the full broadcast.
                videoView.setOnClickListener { onPreviewClick() }
                livePreview?.apply {
                    setContentState(NextGameContestantView.ContentState.CONTENT_SHOWN)
                    addVideoView(videoView)
                    setVisibility(View.VISIBLE)
                    showTooltipNueIfNeeded(context, isNueEnabled)
                }
            }
        }
    }

    /**
     * Off the main thread this throws in debug mode but only reports the exception and continues
     * otherwise.
     */
    private fun requireMainThread() {
        val currentThread = Thread.currentThread()
        if (!Threads.isMainThread()) {
            val exception = IllegalThreadStateException(
                "Expecting to be on the main thread. Current thread: $currentThread"
            )
            if (appSpecifics.isDebugging) {
                throw exception
            } else {
                tracker.trackException(exception)
            }
        }
    }

    /**
     * Leaves the channel only when the service has started, then removes the fragment; unbinding
     * is left to `onPause`.
     */
    fun endBroadcast() {
        if (isDebugging()) {
            Log.i(TAG, "endBroadcast")
        }
        streamingViewModel?.let { model ->
            leaveBroadcastView(model)
        }

        ComponentLocator.removeFragment(this)
    }

    private fun openTab(broadcastSource: String?) {
        // For example "forYouPreviewFallback" maps to FOR_YOU, while null or any unlisted source
        // maps to NEXT_DATE.
        val tab = when (broadcastSource) {
            "livePreviewFavorites" -> LiveFeedTab.FOLLOWING
            "forYouPreviewRecommended", "forYouPreviewFallback" -> LiveFeedTab.FOR_YOU
            else -> LiveFeedTab.NEXT_DATE
        }
        navigator?.navigateToBrowseBroadcastsTab(tab)
    }

    private fun getStreamQuality(): String {
        // Fixed quality string passed to `setBroadcastParams` in `onServiceStarted`.
        return "120P"
    }

    /**
     * StreamingServiceReceiver to listen to Broadcaster lifecycle events.
     */
    inner class ServiceReceiver : StreamingServiceLifecycleReceiver(this@LivePreviewFragment) {

        override fun onServiceStopped() {
            if (isDebugging()) {
                Log.v(TAG, "onServiceDisconnected")
            }
        }

        override fun onServiceStarted(service: BroadcastService) {
            if (isDebugging()) {
                Log.v(TAG, "ServiceReceiver::onServiceConnected: $channel")
            }
            //provide service connection delegation
            streamingViewModel = service.viewModel
            videoStreamer = service.streamer

            // Returns early only when the service has no streamer.
            val streamer = videoStreamer ?: return
            // Without a created engine, nothing is joined; the error dialog appears only in debug
            // mode.
            if (!streamer.isEngineCreated()) {
                if (isDebugging()) {
                    Log.w(TAG, "Service not initialized, ending live preview load...")
                    val errorString =
                        getString(R.string.sns_generic_error)
                    showErrorDialog(errorString)
                }
                return
            }

            streamer.setBroadcastParams(
                false,
                getStreamQuality(),
                true
            )
            // The preview starts without audio until `resumeAudio` is called in `onPreviewClick`.
            streamer.disableAudioEngine()

            // Join Channel events for Live Preview
            disposables += service.viewModel.onJoinChannel().subscribe { event ->
                if (isDebugging()) {
                    Log.i(TAG, "Join Channel: ${event.channel} - ${event.uid}")
                }
            }
            // Leave Channel events for Live Preview
            disposables += service.viewModel.onLeaveChannel().subscribe { event ->
                if (isDebugging()) {
                    Log.i(TAG, "Leave Channel - ${event.channel}")
                }
            }

            // When the broadcaster leaves, the preview ends and the fragment is removed.
            disposables += service.viewModel.onBroadcasterLeft().subscribe { _ ->
                doOnBroadcastEnded()
            }

            // Join the Channel for Live Preview
            channel?.let { channel ->
                loadBroadcastView(
                    streamingViewModel = service.viewModel,
                    streamer = streamer,
                    broadcastId = channel
                )
            }
        }
    }

    private fun doOnBroadcastEnded() {
        if (isDebugging()) {
            Log.i(TAG, "Broadcaster has finished stream")
        }
        endBroadcast()
    }

    /**
     * A null title is allowed; the dialog is shown in `childFragmentManager` under
     * `DIALOG_TAG_ERROR`.
     */
    private fun showErrorDialog(message: String, title: String?) {
        SimpleDialogFragment.Builder()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
            .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    companion object {

        private const val TAG = "LivePreviewFragment"

        private const val DIALOG_TAG_ERROR =
            "LivePreviewFragment.DIALOG_TAG_ERROR"

        /**
         * Bundle key that carries the channel id in every tracking call.
         */
        private const val ARG_CHANNEL = "channel"

        /**
         * Takes no arguments; the list to show comes from the view model.
         */
        @JvmStatic
        fun newInstance() = LivePreviewFragment()
    }
}
