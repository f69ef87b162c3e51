package io.wondrous.sns.broadcast.guest

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.guest.request.GuestSelectedAction
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.drawables.GuestBroadcastState

import java.util.concurrent.atomic.AtomicReference

import kotlin.properties.Delegates
import unnamed.BehaviorSubject
import unnamed.Observable2
import unnamed.Schedulers

class GuestViewModel internal constructor(
    internal val guestRepository: VideoGuestRepository,
    private val snsTracker: SnsTracker,
    internal val isDebugging: Boolean
) : ViewModel() {

    /**
     * Reading this before it has been assigned throws IllegalStateException, so it must be set
     * before any code reads it.
     */
    var isBroadcaster: Boolean by Delegates.notNull()

    private var pendingGuestRequest: SnsVideoGuestBroadcast? = null
    /**
     * Readers take one snapshot with get(). Starts empty, so clearGuests reports nothing and
     * currentUserBroadcast returns null until a list is stored.
     */
    private val activeGuestList = AtomicReference<List<GuestContentStatus>>(emptyList())

    val showNewGuestIconDesign: Observable2<Boolean> = PublishSubject.create<Boolean>()

    val isGuestGiftingDismissAnimationEnabled: Observable2<Boolean> = PublishSubject.create<Boolean>()

    val openProfile: Observable2<Pair<String, String>> = PublishSubject.create<Pair<String, String>>()

    val onViewerBtnClicked: Observable2<Pair<Boolean, Boolean>> = PublishSubject.create<Pair<Boolean, Boolean>>()

    val removeGuestBroadcast: Observable2<String> = PublishSubject.create<String>()

    private val guestBroadcastEndedSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    val viewerHeartbeatObservable: Observable2<Long> = PublishSubject.create<Long>()

    private val fetchActiveGuestBroadcastsSubject = PublishSubject.create<Unit>()
    private val fetchActiveGuestBroadcasts: Observable2<GuestContentStatus> = PublishSubject.create<GuestContentStatus>()

    val guestContentStatus: Observable2<GuestContentStatus> = PublishSubject.create<GuestContentStatus>()

    val activeGuestStatuses: Observable2<List<GuestContentStatus>> = PublishSubject.create<List<GuestContentStatus>>()

    val activeGuests: Observable2<List<SnsVideoGuestBroadcast>> = PublishSubject.create<List<SnsVideoGuestBroadcast>>()

    val activeGuestStatusDiffResultPair: Observable2<Pair<List<GuestContentStatus>, DiffUtil.DiffResult>> =
        PublishSubject.create<Pair<List<GuestContentStatus>, DiffUtil.DiffResult>>()

    val remainingGuestSpotsCount: Observable2<Int> = PublishSubject.create<Int>()

    private val fetchGuestIconStateSubject = PublishSubject.create<Unit>()
    private val guestIconStateSubject = PublishSubject.create<GuestBroadcastState>()
    val guestIconState: Observable2<GuestBroadcastState> = PublishSubject.create<GuestBroadcastState>()

    val guestBroadcastRequestFailed: Observable2<Throwable> = PublishSubject.create<Throwable>().hide()

    // Emit any time the results should be refreshed
    private val guestRequestsSubject = BehaviorSubject.createDefault(Unit)
    val showLoading: Observable2<Unit> = PublishSubject.create<Unit>()
    val pendingGuestsError: Observable2<Throwable> = PublishSubject.create<Throwable>()

    val activeAndPendingGuests: Observable2<Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>> =
        PublishSubject.create<Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>>>()

    val showNextGuestInMenu: Observable2<Boolean> = PublishSubject.create<Boolean>()

    val confirmGuestAction: Observable2<GuestSelectedAction.AddGuestConfirmAction> =
        PublishSubject.create<GuestSelectedAction.AddGuestConfirmAction>()

    val guestActionResult: Observable2<GuestActionResult> = PublishSubject.create<GuestActionResult>()

    val showFirstGuestRequestTooltip: Observable2<Unit> = PublishSubject.create<Unit>().hide()

    private val updateGuestDisplaySubject = PublishSubject.create<GuestDisplay>()

    val guestDisplayChangeFailed: Observable2<Unit> = PublishSubject.create<Unit>().hide()

    /**
     * Stays null until a guest broadcast mode is recorded, and can only be changed inside this
     * class.
     */
    var lastGuestBroadcastMode: BroadcastMode? = null
        private set

    val guestBroadcastMode: Observable2<BroadcastMode> = PublishSubject.create<BroadcastMode>()

    val isGuestMuteEnabled: Observable2<Boolean> = PublishSubject.create<Boolean>()
    val guestViewerIconEnabled: Observable2<Boolean> = PublishSubject.create<Boolean>()
    val vipUiDecorationEnabled: Observable2<Boolean> = PublishSubject.create<Boolean>()
    val guestViewerVipBadgeEnabled: Observable2<Boolean> = PublishSubject.create<Boolean>()
    val activeGuestDataUpdated: Observable2<GuestContentStatus.Broadcasting> = PublishSubject.create<GuestContentStatus.Broadcasting>()
    val showLocation: Observable2<Boolean> = PublishSubject.create<Boolean>()
    val guestMuteUpdated: Observable2<Pair<Int, Boolean>> = PublishSubject.create<Pair<Int, Boolean>>()
    val guestBroadcasterMuteUpdated: Observable2<Boolean> = PublishSubject.create<Boolean>()

    private val guestSelectedSubject = PublishSubject.create<Int>()
    val onGuestBroadcastSelected: Observable2<SnsUserDetails> = PublishSubject.create<SnsUserDetails>()

    val onGuestGiftSelected: Observable2<SnsUserDetails> = PublishSubject.create<SnsUserDetails>()

    val onGuestOutsideSelected: Observable2<Unit> = PublishSubject.create<Unit>()

    val removeGuestsResult: Observable2<Result<String>> = PublishSubject.create<Result<String>>()

    private var rejoinRequestNeeded = false

    /**
     * Sends at most once per time the flag is set. The flag is cleared only after sendGuestRequest
     * returns, so if that call throws, the next call tries again.
     */
    private fun sendGuestRequestIfNeeded(uid: Int) {
        if (rejoinRequestNeeded) {
            if (isDebugging) {
                Log.d("GuestViewModel", "Rejoin as guest")
            }

            sendGuestRequest(uid)

            rejoinRequestNeeded = false
        }
    }

    /**
     * Runs without waiting. The request is subscribed on Schedulers.c(), and the emitted event is
     * handed to a stub subscriber instead of being used here.
     */
    internal fun terminateGuest(guestBroadcastId: String) {
        guestRepository.terminateGuestBroadcast(guestBroadcastId)
                .subscribeOn(Schedulers.c())
                .subscribe(SingleSubscriber.stub<Event<SnsVideoGuestBroadcast>>())
    }

    val audioVolumeIndicationUpdateStreamer: Observable2<Map<Int, Float>> = PublishSubject.create<Map<Int, Float>>()

    val audioVolumeIndicationUpdateViewer: Observable2<Int> = PublishSubject.create<Int>()

    /**
     * The logged state is the opposite of isMuted: true is recorded as "Unmuted" and false as
     * "Muted".
     */
    private fun trackMuteClicked(isMuted: Boolean) {
        snsTracker.track(TrackingEvent.MUTE_TAPPED, Bundle().apply {
            putString("source", "Guest Mode")
            putString("state", if (isMuted) "Unmuted" else "Muted")
            putString("userType", "Guest")
        })
    }

    // A guest event is usable only when its type is known and it carries a broadcast status
    private fun validateGuestEvent(event: Event<SnsVideoGuestBroadcast>): Boolean {
        val isValid = event.status != Event.Status.UNKNOWN && event.value?.status != null
        // Invalid events are logged only when debugging, but they are rejected either way.
        if (!isValid && isDebugging) {
            Log.e("GuestViewModel", "Guest event filtered out: event type=${event.status}, status=${event.value?.status}")
        }
        return isValid
    }

    /**
     * This only emits on guestBroadcastEndedSubject and does not change activeGuestList. Entries
     * for which getActiveGuest gives null are skipped. With an empty list, nothing is emitted.
     */
    fun clearGuests() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Clear all guests UI")
        }

        // Report every active guest as ended, newest first
        activeGuestList.get().asReversed()
                .mapNotNull { getActiveGuest(it) }
                .map { guestBroadcastEndedSubject.onNext(it) }
    }

    /**
     * Does nothing when no request is pending, so VIEWER_INACTIVE is pushed only once per cleared
     * request.
     */
    fun clearPendingRequest() {
        if (pendingGuestRequest != null) {
            if (isDebugging) {
                Log.d("GuestViewModel", "Clear current pending request")
            }
            pendingGuestRequest = null
            guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_INACTIVE)
        }
    }

    /**
     * Returns the first active entry belonging to the current user, or null when there is none.
     * getActiveGuest is called again on the match to produce the result.
     */
    fun currentUserBroadcast(): SnsVideoGuestBroadcast? {
        return activeGuestList.get()
                .firstOrNull { getActiveGuest(it).isCurrentUser() }
                ?.let { getActiveGuest(it) }
    }

    /**
     * This and the fetch methods below only emit a signal. Any fetching happens in whatever
     * subscribes to the subject.
     */
    fun fetchActiveGuestBroadcasts() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Fetch active guest broadcasts")
        }
        fetchActiveGuestBroadcastsSubject.onNext(Unit)
    }

    fun fetchGuestIconState() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Fetch guest icon state after reconnection")
        }
        fetchGuestIconStateSubject.onNext(Unit)
    }

    fun fetchGuestRequests() {
        guestRequestsSubject.onNext(Unit)
    }

    fun guestBroadcastSelected(streamUid: Int) {
        guestSelectedSubject.onNext(streamUid)
    }

    fun guestDisplaySelected(display: GuestDisplay) {
        updateGuestDisplaySubject.onNext(display)
    }

    /**
     * True only while the current user appears among the active guests in the latest snapshot.
     */
    fun isGuestBroadcaster(): Boolean = currentUserBroadcast() != null

}
