/*
 * Hosts a small live-stream preview: it inflates a themed preview view, binds to a broadcast
 * streaming service, joins a broadcast's channel as a viewer and shows its remote video. State
 * flows one way: callers push input through the LivePreviewController, GenericLivePreviewViewModel
 * emits LivePreviewState values, and the observer set up in onViewCreated renders them and joins
 * or leaves the channel. The service reaches the fragment through LivePreviewServiceHolder, which
 * stores the service's StreamingViewModel and VideoStreamer in shared nullable fields and forwards
 * service events back to the view model. Those fields are null until onServiceStarted and again
 * after onServiceStopped, so streaming actions are guarded by null checks on them. Pausing leaves
 * the channel, and resuming asks the view model to replay the stored broadcast.
 */
package io.wondrous.sns.livepreview.generic

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.ConnectionStateChangedEvent
import com.meetme.broadcast.service.JoinOptions
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.broadcast.nav.ViewLiveDiscoverBroadcastParams
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleObserver
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.BroadcastInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.DetailedSourceInfo
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.livepreview.LivePreviewBaseFragment
import io.wondrous.sns.livepreview.LivePreviewController
import io.wondrous.sns.livepreview.LivePreviewDecorationConfig
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.LivePreviewStateListener
import io.wondrous.sns.livepreview.common.LivePreviewConverter
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem
import io.wondrous.sns.livepreview.di.LivePreviewComponent
import io.wondrous.sns.theme.withOverlay
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.preview.R
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ComponentLocator
import io.reactivex.Completable
import unnamed.CompletableObservers
import io.reactivex.schedulers.Schedulers

class GenericLivePreviewFragment : LivePreviewBaseFragment<GenericLivePreviewFragment>(), LivePreviewController.Provider {

    companion object {
        private const val TAG = "GenericLivePreviewFr"

        /**
         * Upper bound for the broadcaster's video to start decoding after the join; a timeout
         * reaches the error branch in loadBroadcastView.
         */
        private const val BROADCAST_LOAD_TIMEOUT = 10L      // seconds
        /**
         * Pause between leaving any previous channel and joining the next one.
         */
        private const val BROADCAST_START_LOAD_DELAY = 2L   // seconds

        const val ARG_BROADCAST_SOURCE = "$TAG:args:broadcastSource"
        const val ARG_PREVIEW_TYPE = "$TAG:args:previewType"
        const val ARG_PREVIEW_POSITION_IN_LIST = "$TAG:args:previewPositionInList"
        const val ARG_MAX_VIDEO_DURATION_IN_MS = "$TAG:args:maxVideoDurationInMs"
        private const val ARG_CUSTOM_CONTAINER_STYLE = "$TAG:args:customContainerStyle"

        fun addFragment(fm: FragmentManager, @IdRes containerId: Int, decorationConfig: LivePreviewDecorationConfig, tag: String,
                        @StyleRes customContainerStyle: Int? = null, detailedSourceInfo: DetailedSourceInfo? = null,
                        maxVideoDurationInSec: Long? = null, previewType : String? = null, previewPositionInList : Int? = null)
                : GenericLivePreviewFragment {
            // Reuses a fragment already registered under the tag, so calling this again does not
            // stack a second preview in the container. A new fragment is only added through
            // commit(), which runs asynchronously.
            return (fm.findFragmentByTag(tag) as? GenericLivePreviewFragment)
                    ?: GenericLivePreviewFragment.createInstance(decorationConfig, customContainerStyle, detailedSourceInfo, maxVideoDurationInSec, previewType, previewPositionInList)
                            .also {
                                fm.beginTransaction().add(containerId, it, tag).commit()
                            }
        }

        fun createInstance(decorations: LivePreviewDecorationConfig,
                           @StyleRes customContainerStyle: Int?,
                           detailedSourceInfo : DetailedSourceInfo? = null,
                           maxVideoDurationInSec: Long? = null,
                           previewType: String? = null,
                           previewPositionInList : Int? = null): GenericLivePreviewFragment {
            // Integer and long options are written only when non-null, so a missing style reads
            // back as 0 in onCreateView. Null source info and preview type are stored as null
            // values.
            return GenericLivePreviewFragment().apply {
                arguments = decorations.toParcelableDataArgs().apply {
                    customContainerStyle?.let { putInt(ARG_CUSTOM_CONTAINER_STYLE, it) }
                    putParcelable(ARG_BROADCAST_SOURCE, detailedSourceInfo)
                    maxVideoDurationInSec ?.let {putLong(ARG_MAX_VIDEO_DURATION_IN_MS, it)}
                    putString(ARG_PREVIEW_TYPE, previewType)
                    previewPositionInList?.let{ putInt(ARG_PREVIEW_POSITION_IN_LIST, it)}
                }
            }
        }

        fun removeFragment(fm: FragmentManager, tag: String) {
            ComponentLocator.removeFragment(fm, tag)
        }
    }

    @Inject
    internal lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    internal lateinit var previewConverter : LivePreviewConverter

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var liveBroadcastNavigator: SnsLiveBroadcastNavigator

    @ViewModel
    @Inject
    internal lateinit var previewViewModel: GenericLivePreviewViewModel

    var previewStateListener: LivePreviewStateListener? = null

    /**
     * Created lazily because requireActivity() only works once the fragment is attached.
     */
    private val serviceProvider: StreamingServiceProvider by lazy {
        serviceProviderFactory.create(requireActivity())
    }
    /**
     * Lazy because viewLifecycleOwner throws until a view exists; it is first touched through
     * streamingServiceObserver in onViewCreated.
     */
    private val serviceHolder by lazy {
        LivePreviewServiceHolder(viewLifecycleOwner)
    }

    private val streamingServiceObserver: StreamingServiceLifecycleObserver by lazy {
        StreamingServiceLifecycleObserver(serviceProvider, serviceHolder)
    }

    private lateinit var livePreviewView: GenericLivePreviewView

    /**
     * Set in onServiceStarted and cleared in onServiceStopped; null means no service is bound, so
     * loading, leaving and audio changes do nothing.
     */
    private var streamingViewModel: StreamingViewModel? = null
    private var videoStreamer: VideoStreamer? = null

    /**
     * Quality label passed to setBroadcastParams when the service starts.
     */
    private val streamQuality : String = "120P"
    /**
     * Built once during construction; each method forwards to the view model or to the audio and
     * active-state helpers, so it can be handed to callers before the view exists.
     */
    val previewController: LivePreviewController = provideController()

    override fun createInjector(): SnsInjector<GenericLivePreviewFragment> = SnsInjector {
        LivePreviewComponent.requireFragmentComponent(this, requireContext())
                .genericLivePreviewComponent()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getInt returns 0 when no style was stored, and takeUnless turns that 0 into null. For
        // example, createInstance with customContainerStyle = null falls back to the default
        // container style.
        val customStyle = requireArguments().getInt(ARG_CUSTOM_CONTAINER_STYLE).takeUnless { it == 0 }
                ?: R.style.Sns_LivePreview_ContainerStyle
        // The overlay wraps the context, so the style's attributes apply only to views inflated
        // from this cloned inflater.
        return inflater.cloneInContext(requireContext().withOverlay(customStyle))
                .inflate(R.layout.sns_generic_live_preview, container, false)
    }

    override fun onPause() {
        super.onPause()
        updatePreviewActiveState(false)
    }

    override fun onStop() {
        // Clears every subscription in disposables, including the service event subscriptions
        // added in onServiceStarted and any broadcast load still in progress.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here starts the service binding tied to the view's lifecycle, and it also
        // creates the lazy serviceHolder.
        viewLifecycleOwner.lifecycle.addObserver(streamingServiceObserver)

        val decoration = requireArguments().getParcelableDataExtra<LivePreviewDecorationConfig>()
        val detailsDataSource = requireArguments()
                .getParcelable<DetailedSourceInfo>(ARG_BROADCAST_SOURCE)

        livePreviewView = view.findViewById<GenericLivePreviewView>(R.id.sns_generic_live_preview).apply {
            setupView(imageLoader, isDebugging(), decoration, object : GenericLivePreviewView.LivePreviewActionListener {
                override fun onAudioBtnClicked(mute: Boolean) {
                    updateStreamAudioState(mute)
                }

                override fun onBroadcastClicked(broadcastId : String) {
                    navigateToBroadcast(broadcastId, detailsDataSource)
                }

                override fun onCloseBtnClicked() {
                    previewViewModel.onClosePreview()
                }
            })
        }

        // The view receives the prepared state, with distance formatted, while the listener
        // receives the raw state.
        previewViewModel.livePreviewState.observe(viewLifecycleOwner) {
            val preparedState = prepareLivePreviewState(it)
            livePreviewView.setViewState(preparedState)
            previewStateListener?.onLivePreviewStateChanged(it)

            when(preparedState) {
                is LivePreviewState.Loading -> streamingViewModel?.let { model -> loadBroadcastView(model, preparedState.broadcastData) }
                is LivePreviewState.Overtime,
                is LivePreviewState.Closed,
                is LivePreviewState.Removed -> {
                    // Leaving the channel and stopping the timer go together for states that end
                    // playback. Empty and ConnectionError only stop the timer.
                    leaveCurrentChannel()
                    previewViewModel.onStopTimer()
                }
                is LivePreviewState.Empty,
                is LivePreviewState.ConnectionError -> {
                    previewViewModel.onStopTimer()
                }
                // The other states only update the view.
                else -> Unit
            }
        }
    }

    override fun provideController(): LivePreviewController = object : LivePreviewController {
        override fun setInputData(input: LivePreviewInput) {
            previewViewModel.onLoadLivePreviewData(input)
        }

        override fun closePreview() {
            previewViewModel.onClosePreview()
        }

        override fun setAudioState(muteStream: Boolean) {
            updateStreamAudioState(muteStream)
        }

        override fun setPreviewActive(active: Boolean) {
            updatePreviewActiveState(active)
        }
    }

    /**
     * Always false, so every Log.d call guarded by it is skipped.
     */
    fun isDebugging(): Boolean = false

    private fun loadBroadcastView(streamingViewModel: StreamingViewModel, broadcastData: LivePreviewVideoItem) {
        val broadcastId = broadcastData.broadcastId
        if(isDebugging()) Log.d(TAG, "Calling joinAsViewer for broadcastId $broadcastId ....")
        // Steps run in order: leave the current channel if there is one, wait 2 s, join
        // broadcastId, then wait up to 10 s for video decoding. For example, with no current
        // channel the join starts after 2 s and fails if no decoded video arrives within 12 s in
        // total. Any error, including the timeout, reports onBroadcastJoinFailed.
        disposables += streamingViewModel.hasChannel()
                .flatMapCompletable {
                    if (it) streamingViewModel.leaveCurrentChannel().ignoreElement() else Completable.complete()
                }
                .delay(BROADCAST_START_LOAD_DELAY, TimeUnit.SECONDS)
                .andThen(streamingViewModel.joinChannel(JoinOptions(broadcastId, 0)))
                .flatMap {
                    streamingViewModel.waitForBroadcasterVideoDecoding().timeout(BROADCAST_LOAD_TIMEOUT, TimeUnit.SECONDS)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The remote view is looked up by the uid from the decoding event. If the
                    // streamer was cleared meanwhile, success is not reported.
                    videoStreamer?.let { streamer ->
                        previewViewModel.onBroadcastJoined(LivePreviewState.Loaded(streamer.getRemoteView(it.uid), broadcastData))
                    }
                }, {
                    previewViewModel.onBroadcastJoinFailed()
                })


    }

    private fun leaveCurrentChannel() {
        // Runs as fire-and-forget on the io scheduler with errors swallowed. It is not added to
        // disposables, so clearing them does not cancel a leave that has already started.
        streamingViewModel?.leaveCurrentChannel()
                ?.ignoreElement()
                ?.onErrorComplete()
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(CompletableObservers.ignoring())
    }

    private fun navigateToBroadcast(broadcastId: String, detailedSourceInfo: DetailedSourceInfo?) {
        val source = detailedSourceInfo?.source
        // Any source containing "discover", such as "discover_grid", picks the discover
        // parameters; a null source or null info picks ViewLiveBroadcastParams.
        val isFromDiscover = source?.contains("discover") ?: false
        val navigationParams: LiveBroadcastParams = if (isFromDiscover) {
            ViewLiveDiscoverBroadcastParams(
                broadcastId,
                source = detailedSourceInfo!!.source,
                category = detailedSourceInfo.category,
                transitionContext = detailedSourceInfo.transitionContext,
                broadcastViewEvent = SnsEventLiveViewBroadcast(
                    BroadcastInfo(
                        broadcastId = broadcastId
                    ),
                    detailedSourceInfo
                )
            )
        } else {
            ViewLiveBroadcastParams(
                broadcastId = broadcastId,
                source = detailedSourceInfo?.source,
                broadcastViewEvent = SnsEventLiveViewBroadcast(
                    BroadcastInfo(
                        broadcastId = broadcastId
                    ),
                    detailedSourceInfo
                )
            )
        }
        // The preview leaves its channel before the full broadcast screen opens.
        leaveCurrentChannel()
        liveBroadcastNavigator.navigateToBroadcast(requireContext(), null, navigationParams)
    }

    private fun prepareLivePreviewState(state : LivePreviewState) : LivePreviewState {
        // Only Loading is rewritten: its item is copied with distance formatted from distanceInKm
        // for the current context. Every other state passes through unchanged.
        when(state) {
            is LivePreviewState.Loading -> {
                val broadcastItem = state.broadcastData.run {
                    copy(distance = previewConverter.convertDistance(requireContext(), state.broadcastData.distanceInKm))
                }
                return LivePreviewState.Loading(broadcastItem)
            }
            else -> return state
        }
    }

    private fun updatePreviewActiveState(isVisibleToUser : Boolean) {
        // False leaves the channel; true replays the broadcast the view model has stored, which
        // rejoins through the Loading path.
        if (!isVisibleToUser)  {
            leaveCurrentChannel()
        } else {
            previewViewModel.onReplayStoredBroadcast()
        }
    }

    private fun updateStreamAudioState(muteStream: Boolean) {
        if (isDebugging()) Log.d(TAG, "Update stream audio. Mute stream = $muteStream")
        // Muting disables the audio engine rather than just lowering volume; with no streamer
        // bound the call is ignored.
        videoStreamer?.let { if (muteStream) it.disableAudioEngine() else it.enableAudio() }
    }

    /**
     * Bridges the bound BroadcastService to this fragment and is tied to the view lifecycle passed
     * in.
     */
    private inner class LivePreviewServiceHolder(parent: LifecycleOwner) : StreamingServiceHolder(parent) {

        init {
            // Replays on every resume of the view lifecycle, which pairs with onPause leaving the
            // channel.
            parent.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    replayStoredBroadcasts()
                }
            })
        }

        fun replayStoredBroadcasts() {
            // Without a connected service there is nothing to replay; onServiceStarted later calls
            // onServiceReady instead.
            if (service != null) {
                if (isDebugging()) Log.d(TAG, "Service connected. Replay stored broadcast.")
                previewViewModel.onReplayStoredBroadcast()
            }
        }

        override fun onServiceStarted(service: BroadcastService) {
            super.onServiceStarted(service)
            if (isDebugging()) Log.d(TAG, "onServiceConnected")

            // Published first so the Loading observer and the audio helpers can use the service
            // right away.
            streamingViewModel = service.viewModel
            videoStreamer = service.streamer

            // Resets the service, silences audio and applies the preview quality before any join,
            // so each preview starts muted.
            service.viewModel.clear()
            service.streamer.disableAudioEngine()
            service.streamer.setBroadcastParams(false, streamQuality, true)

            disposables += service.viewModel.onBroadcasterLeft().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onBroadcasterLeft. Reason: ${it.reason}")
                previewViewModel.onBroadcasterLeft()
            }

            disposables += service.viewModel.onJoinChannel().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onJoinChannel - ${it.channel}")
            }

            disposables += service.viewModel.onLeaveChannel().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onLeaveChannel - ${it.channel}")
            }

            // After a reconnect the stored broadcast is replayed, which rejoins it.
            disposables += service.viewModel.onReconnected().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onReconnected - ${it.channel}")
                replayStoredBroadcasts()
            }

            disposables += service.viewModel.onConnectionStateChanged().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onConnectionStateChanged. State: ${it.state}, reason: ${it.reason}")
                // Only an INTERRUPTED reason counts as a lost connection; other state changes are
                // just logged.
                if (it.reason == ConnectionStateChangedEvent.Reason.INTERRUPTED) {
                    previewViewModel.onLostConnection()
                }
            }

            disposables += service.viewModel.onFirstFrameReceived().subscribe {
                if (isDebugging()) Log.d(TAG, "Service: onFirstFrameReceived")
                previewViewModel.onFirstVideoFrameReceived()
            }

            // Called last so every event subscription above is in place before the view model
            // reacts.
            previewViewModel.onServiceReady()
        }

        override fun onServiceStopped() {
            super.onServiceStopped()
            // leaveCurrentChannel runs before the fields are nulled because it needs
            // streamingViewModel to still be set.
            disposables.clear()
            leaveCurrentChannel()
            streamingViewModel = null
            videoStreamer = null
        }
    }

}
