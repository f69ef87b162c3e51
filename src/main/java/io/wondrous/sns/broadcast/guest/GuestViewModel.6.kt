package io.wondrous.sns.broadcast.guest

import android.util.Log
import androidx.lifecycle.h
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates
import sns.option.Option
import sns.option.toOption
import unnamed.kj0
import unnamed.kza
import unnamed.ou8

class GuestViewModel(
    private val guestRepository: VideoGuestRepository,
    private val broadcastTracker: BroadcastTracker,
    private val isDebugging: Boolean
) : h() {

    companion object {
        private const val TAG = "GuestViewModel"

        private const val GUEST_REQUEST_PENDING_QUERY = "pending"
        private const val GUEST_REQUEST_ACTIVE_AND_PENDING_QUERY = "active_and_pending"
        private const val GUEST_REQUEST_ACTIVE_QUERY = "active"

        /**
         * Sentinel used where a guest has no stream uid, and as the fallback uid on removal
         * confirmation.
         */
        private const val NO_STREAM_ID = -1
    }

    var isGuestPreparedToResume: Boolean = false

    private val activeGuestList: AtomicReference<List<GuestContentStatus>> = AtomicReference()

    private var pendingGuestRequest: SnsVideoGuestBroadcast? = null
    private var currentBroadcastId: String? = null
    private var viewerObjectId: String? = null
    private var rejoinRequestNeeded: Boolean = false
    private var terminateRequestNeeded: Boolean = false

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is set, so assign
     * it before any call that checks it, such as subscribeToBroadcast or onBroadcastEnded.
     */
    var isBroadcaster: Boolean by Delegates.notNull()

    private val broadcastIdSubject: kj0<Option<String>> = kj0.create()

    private val openProfileSubject = PublishSubject.create<String>()

    private val viewerBtnClickedSubject = PublishSubject.create<Unit>()

    /**
     * A replay buffer of one keeps only the latest clicked uid, so a later confirmation acts on
     * the guest clicked most recently.
     */
    private val removeGuestClickedSubject = ReplaySubject.create<Int>(1)

    private val alternativeBroadcastStartedSubject = PublishSubject.create<Int>()

    private val alternativeBroadcastEndedSubject = PublishSubject.create<Int>()

    private val sendGuestHeartbeatSubject = PublishSubject.create<Boolean>()

    private lateinit var fetchActiveGuestBroadcasts: ou8<GuestContentStatus>

    private val guestIconStateSubject = PublishSubject.create<GuestBroadcastState>()

    private val guestBroadcastRequestSubject = PublishSubject.create<Int>()

    private val selectedGuestSubject = PublishSubject.create<SnsVideoGuestBroadcast>()

    private val replaceGuestSubject = PublishSubject.create<Int>()

    private val acceptMultiGuestSubject = PublishSubject.create<Unit>()

    private val guestLargeNameBubbleSelectedSubject = PublishSubject.create<Int>()

    private val guestGiftSelected = PublishSubject.create<Int>()

    private lateinit var onGuestGiftSelected: ou8<SnsUserDetails>

    private val onOutsideGuestClickedSubject = PublishSubject.create<Unit>()

    private val removeGuestsSubject = PublishSubject.create<String>()

    private val videoEvents: kj0<Option<RxVideoEvents>> = kj0.createDefault(Option.empty())

    fun isValidGuestStreamUid(uid: Int): Boolean {
        val status = findActiveGuestBroadcast(uid) ?: return false
        // Only Broadcasting and ActiveBroadcastEnded carry a stream uid; any other state is
        // compared with NO_STREAM_ID.
        return uid == when (status) {
            is GuestContentStatus.Broadcasting -> status.streamUid
            is GuestContentStatus.ActiveBroadcastEnded -> status.streamUid
            else -> NO_STREAM_ID
        }
    }

    fun onAddAsNewGuestBtnClicked() {
        acceptMultiGuestSubject.onNext(Unit)
    }

    fun onAddGuestBtnClicked(guestBroadcast: SnsVideoGuestBroadcast) {
        selectedGuestSubject.onNext(guestBroadcast)
    }

    fun onAlternativeBroadcastEnded(uid: Int) {
        alternativeBroadcastEndedSubject.onNext(uid)
    }

    fun onAlternativeBroadcastStarted(uid: Int) {
        alternativeBroadcastStartedSubject.onNext(uid)
    }

    fun onBackgrounding() {
        if (isDebugging) {
            Log.i(TAG, "onBackgrounding")
        }
        // Passing true records that a rejoin is needed after the pending request is dropped.
        terminatePendingRequest(true)
        if (isGuestBroadcaster) {
            terminateOwnGuestBroadcast()
        }
        val activeGuests = activeGuestList.get()
        // The list is only cleared when it has entries, so clearGuests is skipped when there are
        // none.
        if (activeGuests.isNotEmpty()) {
            clearGuests()
            activeGuestList.set(emptyList())
        }
    }

    fun onBroadcastEnded() {
        // The broadcaster removes every guest, a guest ends its own broadcast, and a plain viewer
        // does nothing.
        if (isBroadcaster) {
            removeAllGuests()
        } else if (isGuestBroadcaster) {
            onViewerEndBroadcasting()
        }
    }

    fun onGuestGiftSelected(guestUid: Int) {
        guestGiftSelected.onNext(guestUid)
    }

    fun onGuestRequestItemClicked(guestViewerObjectId: String) {
        openProfileSubject.onNext(guestViewerObjectId)
    }

    fun onGuestResumed() {
        isGuestPreparedToResume = true
        sendGuestHeartbeatSubject.onNext(true)
        // Drop the current user's own entry before reloading the active guests
        activeGuestList.set(activeGuestList.get().filter { getActiveGuest(it)?.isCurrentUser() != true })
        fetchActiveGuestBroadcasts()
    }

    fun onLargeNameBubbleSelected() {
        singleGuestData?.let {
            guestLargeNameBubbleSelectedSubject.onNext(getStreamUid(it))
        }
    }

    fun onOutsideGuestClicked() {
        onOutsideGuestClickedSubject.onNext(Unit)
    }

    fun onRemoveGuestClicked(streamUid: Int) {
        removeGuestClickedSubject.onNext(streamUid)
    }

    fun onRemoveGuestConfirmation() {
        // Reads the uid held by removeGuestClickedSubject rather than taking it as a parameter,
        // because the click and its confirmation arrive as separate calls.
        terminateActiveGuest(removeGuestClickedSubject.blockingFirst(NO_STREAM_ID))
    }

    fun onReplaceBtnClicked(activeGuestUid: Int) {
        replaceGuestSubject.onNext(activeGuestUid)
    }

    fun onResumeBroadcast(uid: Int) {
        sendGuestRequestIfNeeded(uid)
    }

    fun onSingleGuestGiftSelected() {
        singleGuestData?.let {
            val streamUid = getStreamUid(it)
            guestGiftSelected.onNext(streamUid)
        }
    }

    fun onViewBroadcast(broadcastId: String, uid: Int, viewerObjectId: String) {
        if (isDebugging) {
            Log.i(TAG, "Load guests on join broadcast. Set video viewer objectId = $viewerObjectId")
        }
        // Must be set before subscribeToBroadcast, because a viewer's broadcast id is only
        // published once viewerObjectId is non-null.
        this.viewerObjectId = viewerObjectId
        subscribeToBroadcast(broadcastId)
        fetchActiveGuestBroadcasts()
        sendGuestRequestIfNeeded(uid)
    }

    fun onViewerEndBroadcasting() {
        sendGuestHeartbeatSubject.onNext(false)
        broadcastTracker.onGuestBroadcastEnded()
    }

    fun onViewerStartBroadcasting() {
        sendGuestHeartbeatSubject.onNext(true)
        // Once broadcasting, there is no pending request left, so a later terminatePendingRequest
        // does nothing.
        pendingGuestRequest = null
        guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_ACTIVE)
    }

    fun removeActiveGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all active guests")
        }
        // Unlike the other two removals, this one leaves the icon state unchanged.
        removeGuestsSubject.onNext(GUEST_REQUEST_ACTIVE_QUERY)
    }

    fun removeAllGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all guests")
        }
        removeGuestsSubject.onNext(GUEST_REQUEST_ACTIVE_AND_PENDING_QUERY)
        guestIconStateSubject.onNext(GuestBroadcastState.BROADCASTER_NONE)
    }

    fun removePendingGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all pending guests")
        }
        removeGuestsSubject.onNext(GUEST_REQUEST_PENDING_QUERY)
        guestIconStateSubject.onNext(GuestBroadcastState.BROADCASTER_NONE)
    }

    fun sendGuestRequest(uid: Int) {
        if (isDebugging) {
            Log.d(TAG, "Send guest request. uid=$uid")
        }
        guestBroadcastRequestSubject.onNext(uid)
    }

    fun setTerminateRequestNeeded() {
        // The flag is only raised while a request is pending; terminateRequestIfNeeded acts on it
        // later.
        if (pendingGuestRequest != null) {
            if (isDebugging) {
                Log.d(TAG, "Guest should make rejoin after Battle ends")
            }
            terminateRequestNeeded = true
        }
    }

    fun setVideoEvents(events: RxVideoEvents?) {
        videoEvents.onNext(events.toOption())
    }

    fun subscribeToBroadcast(broadcastId: String) {
        this.currentBroadcastId = broadcastId
        // Otherwise the id is only stored, and nothing is published until a later call satisfies
        // this check.
        if (isBroadcaster || viewerObjectId != null) {
            if (isDebugging) {
                Log.i(TAG, "Guest subscribed to Live Queue broadcastId=$broadcastId")
            }
            broadcastIdSubject.onNext(broadcastId.toOption())
        }
    }

    fun terminateActiveGuest(videoViewerObjectId: String) {
        // Matches on the viewer objectId among active guests; entries without an active guest are
        // ignored.
        val activeGuest = activeGuestList.get()
            .mapNotNull { getActiveGuest(it) }
            .firstOrNull { it.videoViewer.objectId == videoViewerObjectId }
        if (activeGuest == null) {
            if (isDebugging) {
                Log.d(
                    TAG,
                    "Terminate active guest. Active guest not exist with videoViewerObjectId = $videoViewerObjectId"
                )
            }
            return
        }
        if (isDebugging) {
            Log.d(TAG, "Terminate active guest. guestBroadcastId = ${activeGuest.objectId}")
        }
        terminateGuest(activeGuest.objectId)
    }

    fun terminateOwnGuestBroadcast() {
        currentUserBroadcast()?.let { activeGuest ->
            if (isDebugging) {
                Log.d(TAG, "Terminate current guest. objectId=${activeGuest.objectId}")
            }
            terminateGuest(activeGuest.objectId)
        }
    }

    fun terminateRequestIfNeeded() {
        if (terminateRequestNeeded) {
            terminatePendingRequest(true)
        }
    }

    /**
     * Mutes every guest when at least one active guest is unmuted, otherwise unmutes them all.
     */
    fun toggleMuteAll() {
        val guests = activeGuestList.get()
        if (guests.isEmpty()) {
            return
        }
        // Mute everyone if any active guest is unmuted. For example, with A muted and B unmuted,
        // mute is true and only B is sent.
        val mute = guests.firstOrNull {
            val activeGuest = getActiveGuest(it)
            activeGuest != null && !activeGuest.isMuted
        } != null
        val muteStatuses: Map<String, Boolean> = guests
            .mapNotNull { getActiveGuest(it) }
            .filter { getStreamUid(it) != NO_STREAM_ID && it.isMuted != mute }
            .associateBy({ it.objectId }, { mute })
        // Avoids a repository call when no guest would change.
        if (muteStatuses.isEmpty()) {
            return
        }
        // Requires subscribeToBroadcast since the last unsubscribe; a null id throws here.
        guestRepository.updateMuteGuestStatus(currentBroadcastId!!, muteStatuses)
            .d0(kza.c())
            .b(SingleSubscriber.stub())
    }

    fun toggleMuteGuest(guestUid: Int) {
        val status = findActiveGuestBroadcast(guestUid) ?: return
        getActiveGuest(status)?.let { toggleMuteGuest(it) }
    }

    fun unsubscribe() {
        if (isDebugging) {
            Log.v(TAG, "unsubscribe")
        }
        broadcastIdSubject.onNext(Option.empty())
        currentBroadcastId = null
        // Only the broadcaster clears the list here; a viewer keeps its entries.
        if (isBroadcaster) {
            activeGuestList.set(listOf())
        }
    }

    fun updateStreamersGuestIconState() {
        guestIconStateSubject.onNext(getNewBroadcasterGuestRequestState())
    }

    fun viewerGuestBtnClicked() {
        viewerBtnClickedSubject.onNext(Unit)
    }

    fun getActiveGuestUserDetails(@TmgUserId tmgUserId: String?): SnsUserDetails? =
        activeGuestList.get().mapNotNull {
            getActiveGuest(it)?.videoViewer?.userDetails
        }.firstOrNull {
            tmgUserId == it.tmgUserId
        }

    @JvmOverloads
    fun terminatePendingRequest(rejoinRequestNeeded: Boolean = false) {
        // Does nothing when no request is pending, so the icon state stays as it is.
        pendingGuestRequest?.let {
            if (isDebugging) {
                Log.d(
                    TAG,
                    "Terminate pending request: objectId=${it.objectId}, rejoinRequestNeeded=$rejoinRequestNeeded"
                )
            }
            this.rejoinRequestNeeded = rejoinRequestNeeded
            terminateGuest(it.objectId)
            guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_INACTIVE)
        }
    }

    fun toggleMuteGuest(guestData: SnsVideoGuestBroadcast) {
        // Uses the guest's own broadcast id, not currentBroadcastId, and sends the inverted mute
        // flag.
        guestRepository.updateMuteGuestStatus(
            guestData.broadcast.objectId,
            mapOf(guestData.objectId to !guestData.isMuted)
        )
            .d0(kza.c())
            .b(SingleSubscriber.stub())
        // Reports the state from before the toggle.
        trackMuteClicked(guestData.isMuted)
    }

    fun terminateActiveGuest(guestUid: Int) {
        val activeGuest = findActiveGuestBroadcast(guestUid)?.let { getActiveGuest(it) }
        if (activeGuest == null) {
            if (isDebugging) {
                Log.d(TAG, "Terminate active guest. Active guest not exist with guestUid = $guestUid")
            }
            return
        }
        if (isDebugging) {
            Log.d(TAG, "Terminate active guest. guestUid = $guestUid")
        }
        terminateGuest(activeGuest.objectId)
    }

    data class GuestActionResult(val guestName: String?, val throwable: Throwable? = null)
}
