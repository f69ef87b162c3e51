package io.wondrous.sns.videocalling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.service.JoinOptions
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.viewId
import com.selvetor.di.viewmodel.ViewModel

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.formatFirstName
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.DecryptedSharedSecret
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.economy.VideoCallGiftMenuDialogFragment
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import io.wondrous.sns.videocalling.utils.ReportScreenshotTask

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.internal.Ref

import sns.core.R
import sns.option.Option
import sns.option.toOption
import unnamed.FaceUnityRenderer

/**
 * The call screen: places the call to a user (no channel given) or answers the call on a channel, joins the call's
 * channel on the video engine once the call is accepted, shows both videos and the other user's name, and leaves the
 * call from its end button or when the other side leaves. Its bottom bar (in the config's order) reports the other
 * user, smooths the face (airbrush), mutes the microphone, switches the camera and opens the call's gift menu.
 */
class VideoCallFragment : SnsFragment(), GiftSelectedListener {

    @Inject
    @ViewModel
    lateinit var viewModel: VideoCallViewModel

    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    @field:Named("videoCallingChannelTokenManager")
    lateinit var channelTokenManager: ChannelTokenManager

    @Inject
    lateinit var faceUnityLoadManager: SnsFaceUnityAIDownloadManager

    /** The video engine's view model, while the video service is bound. */
    var streamingViewModel: StreamingViewModel? = null
        private set

    private var service: BroadcastService? = null

    private val serviceProvider by lazy { serviceProviderFactory.create(requireActivity()) }

    private val remoteVideo: FrameLayout by viewId(R.id.sns_video_call_remote_video)
    private val localVideo: FrameLayout by viewId(R.id.sns_video_call_local_video)
    private val nameText: TextView by viewId(R.id.sns_video_call_name)
    private val modbotWarning: View by viewId(R.id.sns_video_call_modbot_warning)
    private val giftText: TextView by viewId(R.id.sns_video_call_gift)
    private val bottomBar: LinearLayout by viewId(R.id.sns_video_call_bottom_bar)
    private val reportButton: View by viewId(R.id.sns_video_call_report)
    val faceSmoothButton: CompoundButton by viewId(R.id.sns_video_call_face_smooth)
    private val muteButton: CompoundButton by viewId(R.id.sns_video_call_mute)
    private val switchCameraButton: View by viewId(R.id.sns_video_call_switch_camera)
    private val giftsButton: View by viewId(R.id.sns_video_call_gifts)
    private val endButton: View by viewId(R.id.sns_video_call_end)

    /** The call once it is accepted (by either side); until then ending it cancels it. */
    private var acceptedCall: VideoCallData? = null

    override fun onAttach(context: Context) {
        fragmentComponent().videoCallComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        viewModel.setRemoteUser(args.getString(ARG_USER_ID))
        viewModel.setChannelName(args.getString(ARG_CHANNEL))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_video_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        viewModel.remoteUser.observe(owner) { result ->
            nameText.text = result.data?.first?.firstName.formatFirstName()
        }
        viewModel.bottomBarButtonsSort.observe(owner, ::sortBottomBar)
        viewModel.modbotWarningEnabled.observe(owner) { modbotWarning.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.airbrushVisible.observe(owner) { faceSmoothButton.visibility = if (it) View.VISIBLE else View.GONE }
        val eatChange = Ref.BooleanRef()
        val faceSmoothChange = FaceSmoothChangeHandler(eatChange, this)
        viewModel.airbrushActivated.observe(owner) { faceSmoothChange(it) }
        faceSmoothButton.setOnCheckedChangeListener { _, checked ->
            if (!eatChange.element) viewModel.setAirbrushActivated(checked)
        }

        viewModel.callAccepted.observe(owner, ::onCallAccepted)
        viewModel.callLeft.observe(owner) { leaveChannel() }
        viewModel.callDisconnected.observe(owner) { leaveChannel() }
        viewModel.callDisconnectedError.observe(owner) { leaveChannel() }
        viewModel.callCancel.observe(owner) { close() }
        viewModel.callCancelError.observe(owner) { close() }
        viewModel.connectError.observe(owner) { showMessage(getString(R.string.sns_video_calling_error_generic)) }
        viewModel.callRejected.observe(owner) { showMessage(getString(R.string.sns_video_calling_rejected, it)) }
        viewModel.callTimeout.observe(owner) { showMessage(getString(R.string.sns_video_calling_timeout, it)) }
        viewModel.userBusyError.observe(owner) { showMessage(getString(R.string.sns_video_calling_busy, it)) }
        viewModel.userNotReceivingCallsError.observe(owner) {
            showMessage(getString(R.string.sns_video_calling_not_receiving_calls, it))
        }
        viewModel.callError.observe(owner) { showMessage(getString(R.string.sns_video_calling_error, it)) }
        viewModel.callNotFoundError.observe(owner) { showMessage(getString(R.string.sns_video_calling_error, it)) }
        viewModel.userBannedError.observe(owner) { showMessage(getString(R.string.sns_video_calling_error_generic)) }
        viewModel.maintenance.observe(owner) {
            showMessage(getString(R.string.sns_video_calling_maintenance_error_dialog_message))
        }
        viewModel.reportDialog.observe(owner) { name ->
            SimpleDialogFragment.Builder()
                .setMessage(getString(R.string.sns_broadcast_report_user, name ?: ""))
                .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
                .setNegativeButton(sns.common.ui.R.string.sns_cancel)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                .show(childFragmentManager, DIALOG_TAG_REPORT, R.id.sns_request_video_call_report)
        }
        viewModel.giftSent.observe(owner) { giftText.text = it.name }
        viewModel.giftReceived.observe(owner) { giftText.text = it.name }

        reportButton.setOnClickListener { viewModel.showReportDialog() }
        giftsButton.setOnClickListener { viewModel.openGiftMenu() }
        muteButton.setOnCheckedChangeListener { _, muted -> service?.streamer?.muteLocalAudio(muted) }
        switchCameraButton.setOnClickListener { service?.streamer?.switchCamera() }
        endButton.setOnClickListener { endCall() }

        disposables += viewModel.openGiftMenuObservable.subscribe { recipient ->
            VideoCallGiftMenuDialogFragment.newInstance(recipient.orNull())
                .show(childFragmentManager, VideoCallGiftMenuDialogFragment.TAG)
        }

        serviceProvider.bind(ServiceReceiver())
    }

    /** Hides the bottom bar's buttons the config leaves out, and orders the others as it lists them. */
    private fun sortBottomBar(order: List<String>) {
        val buttons = mapOf(
            VideoCallingButtons.BOTTOM_BAR_REPORT_BTN to reportButton,
            VideoCallingButtons.BOTTOM_BAR_AIRBRUSH_BTN to faceSmoothButton,
            VideoCallingButtons.BOTTOM_BAR_MUTE_BTN to muteButton,
            VideoCallingButtons.BOTTOM_BAR_SWITCH_CAMERA_BTN to switchCameraButton,
            VideoCallingButtons.BOTTOM_BAR_GIFTS_BTN to giftsButton
        )
        val shown = order.mapNotNull { buttons[it] }
        bottomBar.removeAllViews()
        shown.forEach { bottomBar.addView(it) }
        // the left-out buttons stay in the bar, hidden (the airbrush button shows as airbrushVisible says)
        (buttons.values - shown.toSet()).forEach {
            bottomBar.addView(it)
            it.visibility = View.GONE
        }
    }

    /** Both sides are in the call: its channel is joined, then the other user's video shows once it decodes. */
    private fun onCallAccepted(call: VideoCallData) {
        acceptedCall = call
        val streaming = streamingViewModel ?: return
        val secret = (call.sharedSecret as? DecryptedSharedSecret)?.decrypted
        disposables += streaming.joinChannel(JoinOptions(call.channelName, call.localUserId, call.token, secret))
            .flatMap { @Suppress("UNCHECKED_CAST") (VideoDecodingWaiter(streaming, call)(it) as SingleSource<Any>) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                service?.streamer?.getRemoteView(call.remoteUserId)?.let { remoteVideo.addView(it) }
            }, {
                if (viewModel.appSpecifics.isDebugging) Log.w(TAG, "No video from ${call.remoteUserId}", it)
            })
    }

    /** The engine joined a channel: when it is the call's, the server is told that this user is in the call. */
    fun onJoinChannel(event: JoinChannelEvent) {
        if (viewModel.isActiveChannel(event.channel)) {
            viewModel.connect()
        }
    }

    /** The engine left its channel: the other user's video is gone. */
    fun onLeaveChannel(event: LeaveChannelEvent) {
        remoteVideo.removeAllViews()
    }

    /** Smooths the user's face (the engine's touch-up filter) or stops smoothing it. */
    fun applyAirbrush(enabled: Boolean) {
        streamingViewModel?.setTouchupEnabled(enabled)
    }

    /** Starts FaceUnity's renderer when the config turns it on; whether it runs. */
    fun maybeInitializeFaceUnity(config: FaceUnityConfig): Boolean =
        config.enabled && FaceUnityRenderer.getInstance().initialize(
            requireContext(),
            config.licenseKey?.let { Base64.decode(it, Base64.DEFAULT) },
            faceUnityLoadManager.getDownloadBundlesDir(config.bundles)
        )

    /** The end button: an accepted call is left on the server, one not yet accepted is cancelled. */
    private fun endCall() {
        if (acceptedCall != null) viewModel.disconnect(REASON_USER) else viewModel.cancelCall()
    }

    /** Leaves the call's channel on the engine, if it was joined, and closes the screen. */
    private fun leaveChannel() {
        val streaming = streamingViewModel ?: return close()
        disposables += streaming.hasChannel()
            .flatMapCompletable { LeaveChannelIfJoined(streaming)(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ close() }, { close() })
    }

    private fun close() {
        activity?.finish()
    }

    /** Tells the user what became of the call; the screen closes when the message is closed. */
    private fun showMessage(message: String) {
        SimpleDialogFragment.Builder()
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
            .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            R.id.sns_request_error_dialog -> close()
            R.id.sns_request_video_call_report -> if (resultCode == Activity.RESULT_OK) reportUser()
        }
    }

    /** Reports the other user with a screenshot of their video (without one when it cannot be taken). */
    private fun reportUser() {
        val video = remoteVideo.getChildAt(0)
        val screenshot: Single<ByteArray> = if (video == null) {
            Single.error(IllegalStateException("No video to report"))
        } else {
            Single.create<ByteArray> { ReportScreenshotTask.getScreenShot(video, video.width, video.height, ReportScreenshotCallback(it)) }
        }
        disposables += screenshot
            .map { it.toOption() }
            .onErrorReturnItem(Option.None)
            .flatMapCompletable { viewModel.reportUser(it.orNull()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.disconnect(REASON_REPORT) }, { showMessage(getString(R.string.sns_video_calling_error_generic)) })
    }

    override fun onGiftSelected(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) {
        viewModel.sendGift(product, trackingInfo)
    }

    override fun onDestroyView() {
        disposables.clear()
        serviceProvider.unbind()
        streamingViewModel = null
        service = null
        super.onDestroyView()
    }

    /** The bound video service: the engine's events reach this screen, the user's camera shows, and the call is placed or answered. */
    private inner class ServiceReceiver : StreamingServiceLifecycleReceiver(this@VideoCallFragment) {
        override fun onServiceStarted(service: BroadcastService) {
            this@VideoCallFragment.service = service
            val streaming = service.viewModel
            streamingViewModel = streaming
            streaming.tokenManager = channelTokenManager
            val onJoin = JoinChannelEventHandler(this@VideoCallFragment)
            val onLeave = LeaveChannelEventHandler(this@VideoCallFragment)
            disposables += streaming.onJoinChannel().observeOn(AndroidSchedulers.mainThread()).subscribe { onJoin(it) }
            disposables += streaming.onLeaveChannel().observeOn(AndroidSchedulers.mainThread()).subscribe { onLeave(it) }
            disposables += streaming.onConnectionStateChanged()
                .filter { DisconnectedStateFilter(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (acceptedCall != null) viewModel.disconnect(REASON_CONNECTION) }
            @Suppress("UNCHECKED_CAST")
            val faceUnityConfig = viewModel.faceUnityConfig as androidx.lifecycle.LiveData<FaceUnityConfig?>
            faceUnityConfig.observe(viewLifecycleOwner, FaceUnityConfigObserver(faceUnityConfig, this@VideoCallFragment))

            service.streamer?.takeIf { it.isEngineCreated() }?.let { streamer ->
                streamer.setBroadcastParams(true, null, true)
                streamer.getLocalView(0)?.let { localVideo.addView(it) }
            }
            viewModel.onReady()
        }

        override fun onServiceStopped() {
            streamingViewModel = null
            service = null
        }
    }

    companion object {
        private const val TAG = "VideoCallFragment"
        private const val ARG_USER_ID = "video_call:user_id"
        private const val ARG_CHANNEL = "video_call:channel"
        private const val DIALOG_TAG_ERROR = "video_call:error"
        private const val DIALOG_TAG_REPORT = "video_call:report"
        private const val REASON_USER = "user"
        private const val REASON_REPORT = "report"
        private const val REASON_CONNECTION = "connection"

        /** The call with [userId]: the one offered on [channel], or a new one when there is none. */
        @JvmStatic
        fun newInstance(@TmgUserId userId: String, channel: String?): VideoCallFragment =
            VideoCallFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_ID, userId)
                    putString(ARG_CHANNEL, channel)
                }
            }
    }
}
