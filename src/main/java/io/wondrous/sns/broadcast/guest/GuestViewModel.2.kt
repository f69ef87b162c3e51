package io.wondrous.sns.broadcast.guest

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil

import com.meetme.broadcast.event.AudioVolumeEvent
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.Observable
import unnamed.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.BroadcastSocketLogger
import io.wondrous.sns.broadcast.guest.request.GuestSelectedAction
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.AudioVolumeIndicationConfig
import io.wondrous.sns.data.config.GuestStreamingConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.properties.Delegates

import sns.option.Option

/**
 * As a ViewModel, an instance outlives activity recreation on configuration change, so the flags,
 * ids and streams held here persist across it.
 */
class GuestViewModel : ViewModel() {

    companion object {
        private const val TAG = "GuestViewModel"
        private const val REMOVE_ALL_GUESTS_STATUS = "active_and_pending"

        private const val MAX_AMOUNT_OF_GUESTS = 4

        // No-op diff result with empty lists
        private val noopDiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Computed once in the companion object and shared by every instance; dispatching it
            // to an adapter issues no change notifications because both lists are empty.
            override fun getOldListSize() = 0
            override fun getNewListSize() = 0
            // Never invoked: with both list sizes at zero, DiffUtil has no positions to compare,
            // so these return values have no effect.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
        })
    }

    /**
     * Every lateinit field in this class throws UninitializedPropertyAccessException if read
     * before it is assigned, so all of them must be set before this view model is used.
     */
    private lateinit var features: SnsFeatures

    internal lateinit var guestRepository: VideoGuestRepository

    private lateinit var videoRepository: VideoRepository

    internal lateinit var metadataRepository: MetadataRepository

    private lateinit var socketLogger: BroadcastSocketLogger

    internal lateinit var broadcastTracker: BroadcastTracker

    private lateinit var snsTracker: SnsTracker

    internal lateinit var guestAudioVolumeIndicationUseCase: GuestAudioVolumeIndicationUseCase

    private lateinit var guestVipDecorationUseCase: GuestVipDecorationUseCase

    /**
     * Reading this before it is assigned throws IllegalStateException, so it must be set before
     * its first read.
     */
    var isBroadcaster: Boolean by Delegates.notNull()

    /**
     * Null until a broadcast id has been assigned.
     */
    private var currentBroadcastId: String? = null

    private var viewerObjectId: String? = null

    /**
     * Whether a resuming guest is ready for the streamer to rejoin the guest's live stream.
     */
    private var isGuestPreparedToResume: Boolean = false

    /**
     * By default, the viewer will try to terminate the current guest on activity pause
     */
    private var terminateRequestNeeded = true

    /**
     * By default, the viewer will try to rejoin the current guest on activity resume.
     */
    private var rejoinRequestNeeded = true

    /**
     * Null whenever no guest request is held.
     */
    private var pendingGuestRequest: SnsVideoGuestBroadcast? = null

    /**
     * For listeners, a timestamp of the last guest that was searched, so they avoid showing a finished
     * guest
     */
    internal var lastShownGuestTimestamp = 0L


    /**
     * Readers on other threads get a consistent snapshot only as long as the whole list reference
     * is swapped; replace the list rather than mutating it in place.
     */
    private lateinit var activeGuestList: AtomicReference<List<GuestContentStatus>>

    /**
     * Pending guests info, stored when we receive them from the socket
     */
    internal lateinit var pendingRequestsTimestampSet: ConcurrentHashMap<String, Long>

    /**
     * BuildConfig.DEBUG is fixed per build variant at compile time, so this value never changes
     * while the app runs.
     */
    internal val isDebugging = BuildConfig.DEBUG

    private lateinit var broadcastIdSubject: BehaviorSubject<String>
    internal lateinit var broadcastId: Observable<String>

    private lateinit var liveConfig: Observable<LiveConfig>

    private lateinit var showNewGuestIconDesign: Observable<Boolean>

    private lateinit var guestConfig: Observable<GuestStreamingConfig>

    private lateinit var isGuestStreamingEnabled: Observable<Boolean>

    private lateinit var isGuestGiftingDismissAnimationEnabled: Observable<Boolean>

    private lateinit var multiGuestConfig: Observable<MultiGuestConfig>

    /**
     * A PublishSubject drops anything emitted before a subscriber is attached, so profile-open
     * signals sent before subscription are lost.
     */
    private lateinit var openProfileSubject: PublishSubject<Unit>
    private lateinit var openProfile: Observable<Pair<String, String>>

    private lateinit var viewerBtnClickedSubject: PublishSubject<Unit>
    private lateinit var onViewerBtnClicked: Observable<Pair<Boolean, Boolean>>

    /**
     * A ReplaySubject hands earlier emissions to late subscribers, so remove-guest clicks made
     * before anything subscribes are still delivered, whereas a PublishSubject would drop them.
     */
    private lateinit var removeGuestClickedSubject: ReplaySubject<Unit>
    private lateinit var removeGuestBroadcast: Observable<String>

    private lateinit var guestEvents: Observable<SnsVideoGuestBroadcast>

    /**
     * Contains updates coming from guest subscriptions and sockets.
     * This does not contain updates coming from guest lists (which is [activeGuestStatuses])
     * nor from the current viewer (as that involves activity pause, which is in [terminateRequestNeeded])
     */
    private lateinit var guestStatusByEvents: Observable<GuestContentStatus>

    private lateinit var guestBroadcastEndedSubject: PublishSubject<SnsVideoGuestBroadcast>
    private lateinit var guestBroadcastEnded: Observable<GuestContentStatus>

    private lateinit var alternativeBroadcastStartedSubject: PublishSubject<String>
    private lateinit var alternativeBroadcastStarted: Observable<GuestContentStatus>

    private lateinit var alternativeBroadcastEndedSubject: PublishSubject<String>
    private lateinit var alternativeBroadcastEnded: Observable<GuestContentStatus>

    private lateinit var sendHeartbeatWithIntervalObservable: Observable<Long>
    private lateinit var sendGuestHeartbeatSubject: PublishSubject<String>
    private lateinit var viewerHeartbeatObservable: Observable<Long>

    private lateinit var fetchActiveGuestBroadcastsSubject: PublishSubject<Unit>
    private lateinit var fetchActiveGuestBroadcasts: Observable<GuestContentStatus>

    private lateinit var guestContentStatus: Observable<GuestContentStatus>

    private lateinit var activeGuestStatuses: Observable<List<GuestContentStatus>>
    private lateinit var activeGuests: Observable<List<SnsVideoGuestBroadcast>>

    /**
     * Pair of:
     * - New active guest statuses, before the actual updates are applied (this is for the streamer UI which requires
     *   indices of the old list)
     * - Diff between the new active guest statuses and the previous ones
     */
    private lateinit var activeGuestStatusDiffResultPair: Observable<Pair<List<GuestContentStatus>, DiffUtil.DiffResult>>

    private lateinit var remainingGuestSpotsCount: Observable<Int>

    private lateinit var fetchGuestIconStateSubject: PublishSubject<String>
    private lateinit var fetchedGuestIconState: Observable<GuestBroadcastState?>
    private lateinit var viewerGuestIconState: Observable<GuestBroadcastState>
    private lateinit var streamerGuestIconState: Observable<GuestBroadcastState>
    private lateinit var guestIconStateSubject: PublishSubject<GuestBroadcastState>
    private lateinit var guestIconState: Observable<GuestBroadcastState>

    private lateinit var guestBroadcastRequestSubject: PublishSubject<String>
    private lateinit var guestBroadcastRequestResult: Observable<Result<SnsVideoGuestBroadcast>>
    private lateinit var guestBroadcastRequestFailed: Observable<Throwable>

    private lateinit var guestRequestsSubject: BehaviorSubject<List<SnsVideoGuestBroadcast>>
    internal lateinit var guestRequestErrorSubject: PublishSubject<Throwable>
    private lateinit var guestRequestsLoaded: Observable<List<SnsVideoGuestBroadcast>>
    private lateinit var showLoading: Observable<Unit>
    private lateinit var pendingGuestsError: Observable<Throwable>

    private lateinit var activeGuestUpdatedSubject: PublishSubject<SnsVideoGuestBroadcast?>
    private lateinit var activeAndPendingGuests: Observable<Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>>
    private lateinit var showNextGuestInMenu: Observable<Boolean>

    private lateinit var selectedGuestSubject: PublishSubject<Pair<GuestSelectedAction, SnsVideoGuestBroadcast>>
    private lateinit var replaceGuestSubject: PublishSubject<Pair<GuestSelectedAction, SnsVideoGuestBroadcast>>
    private lateinit var acceptMultiGuestSubject: PublishSubject<Pair<GuestSelectedAction, SnsVideoGuestBroadcast>>

    private lateinit var selectedGuestAction: Observable<GuestSelectedAction>
    private lateinit var replaceGuestAction: Observable<GuestSelectedAction>
    private lateinit var acceptMultiGuestAction: Observable<GuestSelectedAction>

    private lateinit var acceptGuest: Observable<GuestActionResult>
    private lateinit var replaceGuest: Observable<GuestActionResult>
    private lateinit var confirmGuestAction: Observable<GuestSelectedAction.AddGuestConfirmAction>
    private lateinit var guestActionResult: Observable<GuestActionResult>

    private lateinit var showFirstGuestRequestTooltip: Observable<Unit>

    private lateinit var guestDisplay: Observable<GuestDisplay>

    private lateinit var updateGuestDisplaySubject: PublishSubject<GuestDisplay>
    private lateinit var updateGuestDisplay: Observable<GuestDisplay>

    internal lateinit var guestDisplayChangeFailedSubject: PublishSubject<Unit>
    private lateinit var guestDisplayChangeFailed: Observable<Unit>

    private lateinit var _guestBroadcastMode: Observable<BroadcastMode>
    /**
     * Null until a mode has been stored, which keeps "no mode yet" distinct from every
     * BroadcastMode value.
     */
    private var lastGuestBroadcastMode: BroadcastMode? = null
    private lateinit var guestBroadcastMode: Observable<BroadcastMode>

    private lateinit var isGuestMuteEnabled: Observable<Boolean>
    private lateinit var guestViewerIconEnabled: Observable<Boolean>
    private lateinit var vipUiDecorationEnabled: Observable<Boolean>
    private lateinit var guestViewerVipBadgeEnabled: Observable<Boolean>

    private lateinit var activeGuestDataUpdated: Observable<GuestContentStatus.Broadcasting>

    private lateinit var showLocation: Observable<Boolean>

    private lateinit var guestMuteUpdated: Observable<Pair<Int, Boolean>>
    private lateinit var guestBroadcasterMuteUpdated: Observable<Boolean>

    // Subject for actions with broadcasting guests
    private lateinit var guestSelectedSubject: PublishSubject<String>
    private lateinit var guestLargeNameBubbleSelectedSubject: PublishSubject<String>
    private lateinit var guestSelectedInNonLargeLayout: Observable<Int>
    private lateinit var guestSelectedInLargeLayout: Observable<Int>
    private lateinit var onGuestBroadcastSelected: Observable<SnsUserDetails>

    // Subject for gift sending
    // Send streamerId, guestId
    private lateinit var guestGiftSelected: PublishSubject<Pair<String, String>>
    private lateinit var onGuestGiftSelected: Observable<SnsUserDetails>

    private lateinit var onOutsideGuestClickedSubject: PublishSubject<Unit>
    private lateinit var onGuestOutsideSelected: Observable<Unit>

    // Subject for actions related to removing guests
    private lateinit var removeGuestsSubject: PublishSubject<Unit>
    private lateinit var removeGuestsResult: Observable<Result<String>>

    private lateinit var videoEvents: BehaviorSubject<VideoEvent>

    private lateinit var isAudioVolumeIndicationEnabled: Observable<Boolean>

    private lateinit var audioVolumeIndicationConfig: Observable<Option<AudioVolumeIndicationConfig>>

    private lateinit var audioEvents: Observable<AudioVolumeEvent?>

    private lateinit var audioVolumeIndicationUpdateStreamer: Observable<Map<Int, Float>>
    private lateinit var audioVolumeIndicationUpdateViewer: Observable<Int>

    /**
     * Every field is nullable, so a single result can carry any subset of a profile event, a
     * replace action and a confirm action, or none of them.
     */
    data class GuestActionResult(
        val openProfileEvent: Pair<String?, String?>?,
        val replaceGuestAction: GuestSelectedAction?,
        val confirmGuestAction: GuestSelectedAction.AddGuestConfirmAction?
    ) {
        companion object {
            /**
             * Shared instance with all three fields null; being a data class, any result built
             * with three nulls compares equal to it.
             */
            val EMPTY = GuestActionResult(null, null, null)
        }
    }

}
