/*
 * Tracks the guest streams of one live broadcast for both the streamer and its viewers. Public
 * methods push taps and lifecycle signals into subjects; socket guest events, active-guest
 * fetches, alternative stream starts and ends, and cleared guests merge into one status stream
 * that is folded into activeGuestList, the snapshot that many methods read. Derived streams turn
 * that list, the live config and the guest display into diffs, broadcast mode, mute, audio volume
 * and heartbeat outputs. Set isBroadcaster, and for a viewer viewerObjectId, before
 * subscribeToBroadcast, since the guest event chain reads both when an id arrives.
 */
package io.wondrous.sns.broadcast.guest

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import com.meetme.broadcast.event.AudioVolumeEvent
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.BroadcastSocketLogger
import io.wondrous.sns.broadcast.guest.request.ActionType
import io.wondrous.sns.broadcast.guest.request.GuestSelectedAction
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.AudioVolumeIndicationConfig
import io.wondrous.sns.data.config.GuestStreamingConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.properties.Delegates
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import unnamed.fromUnsignedInt

/**
 * Sentinel stream uid (-1) for a missing broadcast or client id; the class's NO_STREAM_ID has the
 * same value.
 */
const val NO_INDEX = -1

/**
 * Only Loading and Broadcasting carry guest data; Empty and ActiveBroadcastEnded give null, which
 * is how callers tell a live slot from a placeholder.
 */
internal fun GuestContentStatus.getActiveGuest() =
    when (this) {
        is GuestContentStatus.Loading -> guestData
        is GuestContentStatus.Broadcasting -> guestData
        else -> null
    }

/**
 * Covers all four status kinds and is the sort key of activeGuestList; guest-backed slots read the
 * position from their broadcast, the other two store their own.
 */
internal fun GuestContentStatus.getPosition() =
    when (this) {
        is GuestContentStatus.Loading -> guestData.position
        is GuestContentStatus.Broadcasting -> guestData.position
        is GuestContentStatus.Empty -> position
        is GuestContentStatus.ActiveBroadcastEnded -> position
    }

@JvmName("streamUidOf") internal fun GuestContentStatus.getStreamUid() = streamUid

/**
 * Null for placeholder slots, in the same way as getActiveGuest.
 */
internal fun GuestContentStatus.getActiveGuestTmgId() =
    when (this) {
        is GuestContentStatus.Loading -> guestData.videoViewer.userDetails.tmgUserId
        is GuestContentStatus.Broadcasting -> guestData.videoViewer.userDetails.tmgUserId
        else -> null
    }

/**
 * A null broadcast or null client id gives NO_INDEX; otherwise toInt keeps the low 32 bits of the
 * Long, so a client id of 3000000000 becomes -1294967296.
 */
internal val SnsVideoGuestBroadcast?.streamUid: Int get() = this?.streamClientId?.toLong()?.toInt() ?: NO_INDEX

/**
 * Guest-backed slots read the uid from their broadcast; Empty and ActiveBroadcastEnded keep their
 * own.
 */
internal val GuestContentStatus.streamUid: Int
    get() = when (this) {
        is GuestContentStatus.Loading -> guestData.streamUid
        is GuestContentStatus.Broadcasting -> guestData.streamUid
        is GuestContentStatus.ActiveBroadcastEnded -> streamUid
        is GuestContentStatus.Empty -> streamUid
    }

private const val TAG = "GuestViewModel"

/**
 * Injected; configRepository and appSpecifics are read only while the fields initialize, so they
 * are not stored.
 */
class GuestViewModel @Inject constructor(
    private val features: SnsFeatures,
    internal val guestRepository: VideoGuestRepository,
    private val videoRepository: VideoRepository,
    val metadataRepository: MetadataRepository,
    private val socketLogger: BroadcastSocketLogger,
    val broadcastTracker: BroadcastTracker,
    private val snsTracker: SnsTracker,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    internal val guestAudioVolumeIndicationUseCase: GuestAudioVolumeIndicationUseCase,
    private val guestVipDecorationUseCase: GuestVipDecorationUseCase,
) : ViewModel() {

    /**
     * Whether a resuming guest is ready for the streamer to rejoin the guest's live stream.
     */
    private var isGuestPreparedToResume: Boolean = false

    /**
     * By default, the viewer will try to terminate the current guest on activity pause
     */
    private var terminateRequestNeeded = true

    /**
     * Set when a pending request is dropped to be made again (backgrounding, a battle): the viewer then asks again on
     * resume. A viewer who asked nothing asks nothing by joining.
     */
    private var rejoinRequestNeeded = false

    /**
     * For listeners, a timestamp of the last guest that was searched, so they avoid showing a finished
     * guest
     *
     * New requests are flagged only when a pending timestamp is later than this.
     */
    internal var lastShownGuestTimestamp = 0L

    /**
     * Constants shared by every instance; the no-op diff below is computed once, when the
     * companion is initialized.
     */
    companion object {

        // No-op diff result with empty lists
        private val noopDiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Both sizes are zero, so the item callbacks are never called; the result only seeds
            // the scan in activeGuestStatusDiffResultPair.
            override fun getOldListSize() = 0
            override fun getNewListSize() = 0
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
        })
        private const val TAG = "GuestViewModel"
        private const val REMOVE_ALL_GUESTS_STATUS = "active_and_pending"

        private const val MAX_AMOUNT_OF_GUESTS = 4

        /**
         * Status filters passed to RemoveGuestsAction through removeGuestsSubject by
         * removePendingGuests, removeAllGuests and removeActiveGuests.
         */
        private const val GUEST_REQUEST_PENDING_QUERY = "pending"
        private const val GUEST_REQUEST_ACTIVE_AND_PENDING_QUERY = "active_and_pending"
        private const val GUEST_REQUEST_ACTIVE_QUERY = "active"

        /**
         * Stands for an absent uid: the default in onRemoveGuestConfirmation and the uid checks in
         * isValidGuestStreamUid and toggleMuteAll.
         */
        private const val NO_STREAM_ID = -1
    }

    /**
     * Every assignment is mirrored into snsTracker. Many lambdas read it to choose the streamer or
     * the viewer branch, so it must be set before subscribeToBroadcast.
     */
    internal var isBroadcaster: Boolean by Delegates.observable(false) { _, _, newValue ->
        snsTracker.isBroadcaster = newValue
    }

    /**
     * The viewer's own waiting request: set by a socket event with status pending, cleared by any
     * later own event, by a refresh that no longer lists it, by clearPendingRequest and by
     * onViewerStartBroadcasting.
     */
    private var pendingGuestRequest: SnsVideoGuestBroadcast? = null
    /**
     * Read and replaced from chains running on io and computation schedulers. Updates set a whole
     * new list and never mutate the stored one.
     *
     * Readers on other threads get a consistent snapshot only as long as the whole list reference
     * is swapped; replace the list rather than mutating it in place.
     *
     * Readers take one snapshot with get(). Starts empty, so clearGuests reports nothing and
     * currentUserBroadcast returns null until a list is stored.
     */
    private val activeGuestList: AtomicReference<List<GuestContentStatus>> = AtomicReference(emptyList())
    /**
     * Set by onViewBroadcast and compared with each guest's videoViewer.objectId in isCurrentUser;
     * it stays null until then.
     */
    private var viewerObjectId: String? = null
    /**
     * Set by subscribeToBroadcast and cleared by unsubscribe; heartbeats, guest requests and
     * toggleMuteAll read it directly instead of waiting on broadcastId.
     */
    private var currentBroadcastId: String? = null

    /**
     * Gates logging, and in guestRequestsLoaded it also keeps the user's own pending request in
     * the list.
     */
    internal val isDebugging: Boolean = appSpecifics.isDebugging

    /**
     * Holds the latest broadcast id or an empty Option; late subscribers receive the current
     * value, and the empty Option from unsubscribe ends the guest socket subscription.
     */
    private val broadcastIdSubject = BehaviorSubject.create<Option<String>>()
    /**
     * Empty values are dropped, so consumers keep their last id after unsubscribe; repeated ids
     * are skipped and items arrive on the io scheduler.
     */
    val broadcastId = broadcastIdSubject.hide()
        .observeOn(Schedulers.io())
        .filter { it.isDefined }
        .map { it.get()!! }
        .distinctUntilChanged()
        .doOnNext {
            if (isDebugging) {
                Log.i(TAG, "broadcastId = $it")
            }
        }

    /**
     * replay(1).refCount() keeps one upstream subscription while anything listens and hands the
     * last config to each new subscriber; the upstream is dropped when the last subscriber leaves.
     */
    private val liveConfig = configRepository.liveConfig
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Emits only true values; a config with the flag off emits nothing rather than false.
     */
    val showNewGuestIconDesign = liveConfig.map { it.guestStreamingConfig.showNewGuestIconDesign }
        .filter { it }

    val guestConfig = liveConfig.map { it.guestStreamingConfig }
        .replay(1)
        .refCount()

    val isGuestStreamingEnabled = guestConfig.map { it.isEnabled }

    val isGuestGiftingDismissAnimationEnabled = guestConfig.map { it.isGiftingDismissAnimationEnabled }

    /**
     * Multi-guest counts as enabled only when both the feature flag and the config allow it, and
     * every consumer of multiGuestConfig sees this combined value.
     */
    val multiGuestConfig = liveConfig.map { it.multiGuestConfig }
        .map { config ->
            config.copy(
                enabled = features.isActive(SnsFeature.MULTI_GUEST) && config.enabled
            )
        }
        .replay(1)
        .refCount()

    private val openProfileSubject = PublishSubject.create<String>()
    /**
     * Emits only after both a broadcast id and a click have arrived; each later click pairs with
     * the latest id.
     */
    val openProfile: Observable<Pair<String, String>> = Observable.combineLatest(
        broadcastId,
        openProfileSubject,
        BiFunction { broadcastId, userId -> broadcastId to userId }
    )

    private val viewerBtnClickedSubject = PublishSubject.create<Unit>()
    /**
     * Both flags are read when the click arrives: first whether the user is on air as a guest,
     * second whether a request of its own is pending.
     */
    val onViewerBtnClicked: Observable<Pair<Boolean, Boolean>> = viewerBtnClickedSubject.switchMap {
        Observable.just(isGuestBroadcaster() to (pendingGuestRequest != null))
    }
        .hide()

    /**
     * Keeps the last click, so a new subscriber still receives it.
     *
     * A ReplaySubject hands earlier emissions to late subscribers, so remove-guest clicks made
     * before anything subscribes are still delivered, whereas a PublishSubject would drop them.
     *
     * A replay buffer of one keeps only the latest clicked uid, so a later confirmation acts on
     * the guest clicked most recently.
     */
    private val removeGuestClickedSubject = ReplaySubject.createWithSize<Int>(1)
    /**
     * Clicks on uids that are no longer listed are dropped; the rest become the guest's formatted
     * first name, with a null name passed to Profiles.formatFirstName when the viewer data is
     * unavailable.
     */
    val removeGuestBroadcast: Observable<String> = removeGuestClickedSubject
        .filter { findActiveGuestBroadcast(it) != null }
        .switchMap {
            val user = getActiveGuestUserDetails(it)
            Observable.just(Profiles.formatFirstName(user?.firstName))
        }

    /**
     * One socket subscription per broadcast id; switchMap drops the previous one when the id
     * changes or becomes empty.
     */
    private val guestEvents: Observable<SnsVideoGuestBroadcast> = broadcastIdSubject
        .observeOn(Schedulers.io())
        .switchMap {
            if (it.isDefined) {
                // The streamer subscribes without a viewer id; a viewer passes its own, and a null
                // one raises an error.
                val viewerId = if (isBroadcaster) {
                    null
                } else {
                    this.viewerObjectId ?: throw IllegalArgumentException("viewerObjectId must be set for viewers")
                }
                guestRepository.subscribeToBroadcastGuests(it.get(), viewerId).toObservable()
            } else {
                Observable.empty()
            }
        }
        .doOnError { socketLogger.trackRealtimeError(it) }
        .retry { throwable ->
            if (isDebugging) {
                Log.e(TAG, "Broadcast error. And retry", throwable)
            }
            // Retries on every error, so a failure resubscribes to broadcastIdSubject, which
            // replays the current id and opens a new socket subscription.
            true
        }
        .filter { validateGuestEvent(it) }
        .map { it.value!! }
        .share()

    /**
     * Contains updates coming from guest subscriptions and sockets.
     * This does not contain updates coming from guest lists (which is [activeGuestStatuses])
     * nor from the current viewer (as that involves activity pause, which is in [terminateRequestNeeded])
     */
    private val guestStatusByEvents: Observable<GuestContentStatus> = guestEvents
        .concatMap { guestBroadcast ->
            if (isDebugging) {
                Log.i(TAG, "New guest event. status = ${guestBroadcast.status}, streamUid = ${guestBroadcast.streamUid}")
            }
            // Status strings come from the socket; any status not listed below, pending included,
            // adds no status here.
            when (guestBroadcast.status) {
                "active" -> {
                    // A uid already listed means new data for a known guest: it goes to
                    // activeGuestUpdatedSubject and the list is left as it is.
                    val activeGuestIndex = activeGuestList.get().indexOfFirst { it.streamUid == guestBroadcast.streamUid }
                    if (activeGuestIndex != -1) {
                        activeGuestUpdatedSubject.onNext(guestBroadcast)
                        Observable.empty()
                    } else {
                        val userActionObservable = fetchGuestBroadcasterIfNeeded(guestBroadcast)
                            .map { user -> GuestStatusUserAction(this@GuestViewModel, guestBroadcast)(user) }
                        // concat emits the end status first, then the new guest. When total equals
                        // the list size the end is a replace matched by position: with 2 slots
                        // listed and the event at position 1, slot 1 ends and becomes an Empty
                        // placeholder; with total 3 nothing ends.
                        Observable.concat(
                            createEndGuestStatusObservable(guestBroadcast, guestBroadcast.total == activeGuestList.get().size),
                            userActionObservable
                        )
                    }
                }
                "complete",
                "end_by_backend",
                "end_by_admin",
                "abandoned" -> {
                    // End events for uids that are not listed are ignored.
                    if (isEventForActiveGuest(guestBroadcast.streamUid)) {
                        createEndGuestStatusObservable(guestBroadcast)
                    } else {
                        Observable.empty()
                    }
                }
                "terminated" -> {
                    // As above, but a terminate whose total equals the list size is treated as a
                    // replace and matched by position instead of uid.
                    if (isEventForActiveGuest(guestBroadcast.streamUid)) {
                        createEndGuestStatusObservable(guestBroadcast, guestBroadcast.total == activeGuestList.get().size)
                    } else {
                        Observable.empty()
                    }
                }
                else -> Observable.empty()
            }
        }

    /**
     * Fed by clearGuests; each guest becomes its end status through
     * createEndGuestStatusObservable.
     */
    private val guestBroadcastEndedSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    private val guestBroadcastEnded: Observable<GuestContentStatus> =
        guestBroadcastEndedSubject.flatMap { createEndGuestStatusObservable(it) }

    private val alternativeBroadcastStartedSubject = PublishSubject.create<Int>()
    /**
     * While guest streaming is disabled, switchMap holds no subscription to the subject, so start
     * signals sent then are lost.
     */
    private val alternativeBroadcastStarted: Observable<GuestContentStatus> = isGuestStreamingEnabled.switchMap {
        if (it) {
            alternativeBroadcastStartedSubject
        } else {
            Observable.empty()
        }
    }.flatMap { streamUid ->
        val activeGuest = findActiveGuestBroadcast(streamUid)?.getActiveGuest()
        // A start for a uid that is not listed is dropped; a listed slot becomes Broadcasting with
        // that uid.
        if (activeGuest == null) {
            if (isDebugging) {
                Log.i(TAG, "Cannot start active guest broadcasting")
            }
            Observable.empty()
        } else {
            if (isDebugging) {
                Log.i(TAG, "Starting guest broadcast. uid=$streamUid, activeGuest=$activeGuest")
            }
            Observable.just(GuestContentStatus.Broadcasting(streamUid, activeGuest, activeGuest.isCurrentUser()))
        }
    }

    private val alternativeBroadcastEndedSubject = PublishSubject.create<Int>()
    private val alternativeBroadcastEnded: Observable<GuestContentStatus> =
        alternativeBroadcastEndedSubject.flatMap { streamUid ->
            val activeGuest = findActiveGuestBroadcast(streamUid)?.getActiveGuest()
            // An end for an unknown uid is dropped.
            if (activeGuest == null) {
                if (isDebugging) {
                    Log.i(TAG, "alternativeBroadcastEnded: activeGuest with uid=$streamUid wasn't found in list of an active guests")
                }
                Observable.empty()
            } else {
                if (isDebugging) {
                    Log.i(TAG, "alternativeBroadcastEnded: guest broadcast uid=$streamUid has been ended")
                }
                // The tracker is told only when an end status is actually emitted, since
                // createEndGuestStatusObservable can be empty.
                createEndGuestStatusObservable(activeGuest)
                    .doOnNext { broadcastTracker.onGuestBroadcastEnded() }
            }
        }

    /**
     * For each enabled heartbeat config, sends one heartbeat for the user's own guest broadcast
     * and then waits incrementInSeconds; repeat() resubscribes once the chain completes.
     */
    private val sendHeartbeatWithIntervalObservable: Observable<Long> = liveConfig
        .map { it.heartbeatConfig }
        .filter { it.isEnabled }
        .flatMapSingle { config ->
            val broadcast = currentUserBroadcast()
            val currentBroadcastId = currentBroadcastId
            if (broadcast != null && currentBroadcastId != null) {
                videoRepository
                    .sendGuestHeartbeat(
                        currentBroadcastId,
                        broadcast.videoViewer.objectId,
                        broadcast.objectId,
                        config.incrementInSeconds
                    )
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        this.currentBroadcastId = currentBroadcastId
                    }
                    .onErrorResumeNext { error: Throwable ->
                        if (isDebugging) {
                            Log.w(TAG, "Heartbeat: Unable to send guest heartbeat", error)
                        }
                        // Rethrown only to reach onErrorReturnItem below, which turns a failed
                        // send into the config, so the wait still runs.
                        Single.error(error)
                    }
                    .flatMap { Single.just(config) }
                    .onErrorReturnItem(config)
            } else {
                Single.just(config)
            }
        }
        .flatMap { config -> Observable.timer(config.incrementInSeconds.toLong(), TimeUnit.SECONDS) }
        .repeat()
        .onErrorResumeNext { _: Throwable ->
            if (isDebugging) {
                Log.w(TAG, "Heartbeat: Unable to start guest heartbeat")
            }
            // Any error that remains ends the heartbeat quietly instead of reaching the
            // subscriber.
            Observable.empty()
        }

    private val sendGuestHeartbeatSubject = PublishSubject.create<Boolean>()
    /**
     * true starts the heartbeat loop and false stops it, because switchMap disposes the running
     * loop; onGuestResumed and onViewerStartBroadcasting send true, onViewerEndBroadcasting sends
     * false.
     */
    val viewerHeartbeatObservable = sendGuestHeartbeatSubject
        .observeOn(Schedulers.io())
        .switchMap {
            if (it) {
                sendHeartbeatWithIntervalObservable
            } else {
                Observable.empty()
            }
        }

    private val fetchActiveGuestBroadcastsSubject = PublishSubject.create<Unit>()
    /**
     * Each trigger waits for the latest enabled flag and the current broadcast id, loads the
     * active guests and diffs them against activeGuestList. Failed loads are dropped, so the list
     * keeps its contents.
     */
    private val fetchActiveGuestBroadcasts: Observable<GuestContentStatus> = fetchActiveGuestBroadcastsSubject
        .observeOn(Schedulers.io())
        .switchMap { isGuestStreamingEnabled }
        .switchMap { isEnabled ->
            if (isEnabled) {
                Observable.just(isEnabled)
            } else {
                // Disabled guest streaming stops the fetch here.
                Observable.empty()
            }
        }
        .switchMapMaybe { broadcastId.firstElement() }
        .switchMapSingle { broadcastId ->
            guestRepository
                .getActiveGuestBroadcasts(broadcastId)
                .toResult()
        }
        .filter { result -> result.isSuccess }
        .map { result ->
            convertToGuestContentStatusList(if (result.isSuccess) result.data else emptyList())
        }
        .map { newList ->
            val oldList = activeGuestList.get().toMutableList()
            // Entries that are in the old list but not in the new one, by equals, become
            // ActiveBroadcastEnded at their old index, last first. Example: old [A, B, C] and new
            // [A, C'] give ends for C, then B.
            val activeGuestEnded = (oldList - newList)
                .asReversed()
                .map { status ->
                    val broadcast = status.getActiveGuest()
                    GuestContentStatus.ActiveBroadcastEnded(
                        broadcast.streamUid,
                        broadcast.isCurrentUser(),
                        oldList.indexOf(status)
                    )
                }

            // New or changed entries by equals, such as C' above, follow the ends, so the fold
            // removes the old entry before adding the new one.
            val activeGuests = newList - oldList
            val oldUids = oldList.map { it.streamUid }
            // Every new entry whose uid was already listed is also pushed to
            // activeGuestUpdatedSubject, whether or not its data changed.
            val updatedGuests = newList.filter { oldUids.contains(it.streamUid) }
                .mapNotNull { it.getActiveGuest() }
            updatedGuests.forEach { broadcast -> activeGuestUpdatedSubject.onNext(broadcast) }
            if (isDebugging) {
                Log.i(TAG, "Diff guest status list after fetch: ${activeGuestEnded + activeGuests}")
            }
            // Flattened below into single statuses that feed guestContentStatus.
            activeGuestEnded + activeGuests
        }
        .flatMapIterable { it }

    /**
     * All status sources in one shared stream; the merge delivers one status at a time, so
     * activeGuestStatuses folds them in arrival order.
     */
    private val guestContentStatus: Observable<GuestContentStatus> =
        Observable.mergeArray(
            alternativeBroadcastStarted,
            alternativeBroadcastEnded,
            fetchActiveGuestBroadcasts,
            guestStatusByEvents,
            guestBroadcastEnded
        )
            .share()

    /**
     * Folds each status into activeGuestList. The entry of the incoming status's stream uid (or an
     * Empty slot at its position) is removed.
     * Broadcasting and Loading are re-added. An ActiveBroadcastEnded caused by a replace leaves an
     * Empty placeholder at its position. Any other status only removes. The list is kept sorted by
     * position.
     */
    val activeGuestStatuses: Observable<List<GuestContentStatus>> = guestContentStatus
        .map { guestStatus ->
            val status: GuestContentStatus? = when (guestStatus) {
                is GuestContentStatus.Broadcasting, is GuestContentStatus.Loading -> guestStatus
                is GuestContentStatus.ActiveBroadcastEnded -> {
                    if (guestStatus.endedByReplace) {
                        GuestContentStatus.Empty(guestStatus.position, guestStatus.streamUid)
                    } else {
                        null
                    }
                }
                else -> null
            }
            // Builds a copy and stores it with set, so readers of the AtomicReference never see a
            // half-built list.
            val newList = activeGuestList.get().toMutableList()
            newList.removeAll(ActiveGuestStatusMatcher(guestStatus))
            if (status != null) {
                newList.add(status)
                if (newList.size > 1) {
                    // Example: a Broadcasting status at position 2 added to slots at positions 0
                    // and 3 gives the order 0, 2, 3.
                    newList.sortBy { item -> item.getPosition() }
                }
            }
            // More than four entries means the local list is out of step: the update is discarded,
            // a fresh fetch is requested and the unchanged list is emitted again.
            if (newList.size > 4) {
                if (isDebugging) {
                    Log.e(TAG, "Amount of guest more then 4. status = $guestStatus. activeGuestList = $newList")
                }
                fetchActiveGuestBroadcasts()
                activeGuestList.get()
            } else {
                if (isDebugging) {
                    Log.i(TAG, "status = $guestStatus. activeGuestList = $newList")
                }
                activeGuestList.set(newList)
                newList.toList()
            }
        }
        .replay(1)
        .refCount()

    /**
     * With multi-guest enabled, starts from the current snapshot and then follows every update,
     * keeping only slots that hold a guest; when disabled, a single empty list is emitted.
     */
    internal val activeGuests = multiGuestConfig.switchMap {
        if (it.enabled) {
            activeGuestStatuses
                .map { statuses -> statuses.mapNotNull { status -> status.getActiveGuest() } }
                .startWith(activeGuestList.get().mapNotNull { it.getActiveGuest() })
        } else {
            Observable.just(emptyList())
        }
    }
        .replay(1)
        .refCount()

    /**
     * The seed is an empty list with no diff. skip(1) drops it, so every emission pairs a list
     * with its diff from the previous one. Items are matched by streamUid and compared by equals,
     * and the diff runs on the computation scheduler.
     *
     * Pair of:
     * - New active guest statuses, before the actual updates are applied (this is for the streamer UI which requires
     *   indices of the old list)
     * - Diff between the new active guest statuses and the previous ones
     */
    val activeGuestStatusDiffResultPair = activeGuestStatuses
        .observeOn(Schedulers.computation())
        .scan(emptyList<GuestContentStatus>() to noopDiffResult) { (oldList, _), newList ->
            newList to DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldList.size

                override fun getNewListSize() = newList.size

                // A changed field of the same guest shows in the diff as a content change, not as
                // a removal and an insertion.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition].streamUid == newList[newItemPosition].streamUid

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition] == newList[newItemPosition]
            })
        }
        .skip(1)

    /**
     * Free slots are maxGuestCount minus the active guests: a maximum of 4 with 3 guests gives 1.
     * With multi-guest disabled the guest list is empty, so the count equals maxGuestCount.
     */
    val remainingGuestSpotsCount = Observable.combineLatest(
        activeGuests,
        multiGuestConfig,
        BiFunction { guests: List<SnsVideoGuestBroadcast>, config: MultiGuestConfig -> guests to config }
    ).switchMap { (guests, config) ->
        Observable.just(config.maxGuestCount - guests.size)
    }

    private val fetchGuestIconStateSubject = PublishSubject.create<Unit>()
    /**
     * Rebuilds the icon state from the server's pending list; skipped for a viewer with no pending
     * request.
     */
    private val fetchedGuestIconState = fetchGuestIconStateSubject
        .observeOn(Schedulers.io())
        .filter { isBroadcaster || pendingGuestRequest != null }
        .switchMapSingle {
            broadcastId
                .firstElement()
                .subscribeOn(Schedulers.io())
                .flatMapSingle { id -> guestRepository.getPendingGuestBroadcasts(id) }
        }
        .map { pendingGuests ->
            if (!isBroadcaster) {
                // A viewer whose request the server no longer lists loses it locally and shows as
                // inactive.
                val isPending = pendingGuests.any { it.objectId == pendingGuestRequest?.objectId }
                if (!isPending) {
                    pendingGuestRequest = null
                    GuestBroadcastState.VIEWER_INACTIVE
                } else {
                    GuestBroadcastState.VIEWER_PENDING
                }
            } else {
                // The streamer replaces the timestamps collected from socket events with the
                // server's list, then compares them against lastShownGuestTimestamp.
                pendingRequestsTimestampSet.clear()
                pendingRequestsTimestampSet
                    .putAll(pendingGuests.associate { guest -> guest.objectId to guest.createdAt.time })
                getNewBroadcasterGuestRequestState()
            }
        }

    /**
     * The viewer's icon follows the socket events about its own guest broadcast.
     */
    private val viewerGuestIconState = guestEvents
        .filter { it.isCurrentUser() }
        .switchMap { guestBroadcast ->
            pendingGuestRequest = null
            // The request was cleared just above and is set again only for pending, so any other
            // status leaves no request stored.
            when (guestBroadcast.status) {
                "pending" -> {
                    pendingGuestRequest = guestBroadcast
                    Observable.just(GuestBroadcastState.VIEWER_PENDING)
                }
                "active" -> Observable.just(GuestBroadcastState.VIEWER_ACTIVE)
                else -> Observable.just(GuestBroadcastState.VIEWER_INACTIVE)
            }
        }

    // Timestamps of the pending guest requests, keyed by request
    /**
     * Declared below fetchedGuestIconState, which uses it only inside lambdas. Those run at
     * subscription time, after construction has finished, so the map is set by then. Moving a use
     * into eager initializer code above this line would read it before it is assigned. The same
     * holds for activeGuestUpdatedSubject and guestDisplay, which are used in lambdas above their
     * declarations.
     *
     * Pending guests info, stored when we receive them from the socket
     */
    internal val pendingRequestsTimestampSet = ConcurrentHashMap<String, Long>()
    /**
     * From socket events, the streamer keeps the creation time of each pending request by object
     * id: pending adds it, any other status removes it, and the icon is then recomputed.
     */
    private val streamerGuestIconState = guestEvents
        .filter { isBroadcaster }
        .switchMap { guestBroadcast ->
            when (guestBroadcast.status) {
                "pending" -> {
                    pendingRequestsTimestampSet[guestBroadcast.objectId] = guestBroadcast.createdAt.time
                }
                else -> {
                    pendingRequestsTimestampSet.remove(guestBroadcast.objectId)
                }
            }
            Observable.just(getNewBroadcasterGuestRequestState())
        }

    private val guestIconStateSubject = PublishSubject.create<GuestBroadcastState>()
    /**
     * distinctUntilChanged suppresses repeats across the four sources, for example VIEWER_PENDING
     * from a request result followed by the same state from the socket.
     */
    val guestIconState: Observable<GuestBroadcastState> = Observable.merge(
        guestIconStateSubject,
        viewerGuestIconState,
        streamerGuestIconState,
        fetchedGuestIconState
    ).distinctUntilChanged()

    private val guestBroadcastRequestSubject = PublishSubject.create<Int>()
    /**
     * Sends a guest request for a target uid; switchMapSingle drops the result of an older request
     * once a new uid arrives.
     */
    private val guestBroadcastRequestResult = guestBroadcastRequestSubject
        .observeOn(Schedulers.io())
        .switchMapSingle { targetUid ->
            if (targetUid != 0) {
                // A missing broadcast id or a uid of 0 becomes a failed Result without calling the
                // repository.
                val currentBroadcastId = currentBroadcastId
                if (currentBroadcastId != null) {
                    guestRepository.requestToGuestBroadcast(
                        currentBroadcastId,
                        fromUnsignedInt(targetUid)
                    ).toResult()
                } else {
                    Single.error<SnsVideoGuestBroadcast>(IllegalStateException("Cannot request guest broadcast without a broadcast id")).toResult()
                }
            } else {
                Single.error<SnsVideoGuestBroadcast>(IllegalArgumentException("Cannot request guest broadcast with userId 0")).toResult()
            }
        }
        .doOnNext {
            // Each request's error is wrapped by toResult inside switchMapSingle, so a refused request leaves the
            // stream open for the next one; only a successful request sets the pending state.
            if (it.isSuccess) guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_PENDING)
        }
        .replay(1)
        .refCount()

    /**
     * The throwables of failed request results only.
     */
    val guestBroadcastRequestFailed: Observable<Throwable> = guestBroadcastRequestResult.error()

    // Emit any time the results should be refreshed
    private val guestRequestsSubject = BehaviorSubject.create<Unit>()
    val guestRequestErrorSubject = PublishSubject.create<Throwable>()

    /**
     * Each refresh subscribes to broadcastId and loads the pending guests for every id it emits.
     */
    private val guestRequestsLoaded: Observable<List<SnsVideoGuestBroadcast>> = guestRequestsSubject
        .flatMap { broadcastId }
        .flatMap {
            guestRepository.getPendingGuestBroadcasts(it)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { guests ->
                    if (isDebugging) {
                        // Logs the count before the user's own request is filtered out.
                        Log.i(TAG, "Pending guests loaded. count = ${guests.size}")
                    }
                }
                .flatMap { guests -> Single.just(guests.filter { guest -> isDebugging || !guest.isCurrentUser() }) }
                .onErrorResumeNext { error: Throwable ->
                    if (isDebugging) {
                        Log.e(TAG, "Failed to get pending guest broadcasts", error)
                    }
                    // Failures go to guestRequestErrorSubject and become an empty list; empty
                    // results, failed or not, are filtered out, so subscribers keep the last
                    // non-empty list.
                    guestRequestErrorSubject.onNext(error)
                    Single.just(emptyList())
                }
                .filter { guests -> guests.isNotEmpty() }
                .map { guests -> guests.toList() }
                .toObservable()
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Emits once per fetchGuestRequests call, and a new subscriber receives the last one.
     */
    val showLoading: Observable<Unit> = guestRequestsSubject.hide()
    val pendingGuestsError: Observable<Throwable> = guestRequestErrorSubject.hide()

    /**
     * Updates to guests that are already listed, from socket events and fetches; read by
     * activeGuestDataUpdated and guestMuteUpdated.
     */
    private val activeGuestUpdatedSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    /**
     * Emits only after both sides have a value, so nothing appears until a non-empty pending list
     * has loaded.
     */
    val activeAndPendingGuests = Observable.combineLatest(
        activeGuests,
        guestRequestsLoaded,
        BiFunction { activeGuests: List<SnsVideoGuestBroadcast>, pendingGuests: List<SnsVideoGuestBroadcast> ->
            activeGuests to pendingGuests
        }
    )

    /**
     * True only when next-guest is enabled for the menu and at least one active or pending guest
     * exists.
     */
    val showNextGuestInMenu: Observable<Boolean> = configRepository.nextGuestConfig
        .map { it.enabled && it.showInGuestMenu }
        .let { isEnabled ->
            Observable.combineLatest(
                isEnabled,
                activeAndPendingGuests,
                BiFunction { configEnabled: Boolean, activeAndPendingGuests: Pair<List<SnsVideoGuestBroadcast>, List<SnsVideoGuestBroadcast>> ->
                    configEnabled && activeAndPendingGuests.let { (activeGuests, pendingGuests) ->
                        (activeGuests + pendingGuests).isNotEmpty()
                    }
                }
            )
        }
        .subscribeOn(Schedulers.io())

    // Subject for actions related to removing guests
    private val removeGuestsSubject = PublishSubject.create<String>()
    /**
     * Each status string runs RemoveGuestsAction for the current broadcast id, and only a true
     * result is passed on, as that status; switchMap stops a removal still running when a new one
     * is requested.
     */
    val removeGuestsResult = removeGuestsSubject
        .observeOn(Schedulers.io())
        .switchMap { status ->
            broadcastId
                .flatMapSingle { RemoveGuestsAction(this@GuestViewModel, status)(it) }
                .filter { it }
                .map { status }
        }
        .toResult()
        .share() // the screen and the requests sheet both observe it: one removal each

    private val selectedGuestSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    private val replaceGuestSubject = PublishSubject.create<Int>()
    private val acceptMultiGuestSubject = PublishSubject.create<Unit>()

    /**
     * Decides what a tap on a pending guest does: with no slots it accepts directly; otherwise
     * multi-guest asks to add, and single-guest asks to replace the guest in the first slot. Taps
     * are dropped until multiGuestConfig has emitted.
     */
    val selectedGuestAction = selectedGuestSubject.withLatestFrom(
        multiGuestConfig,
        BiFunction { guest: SnsVideoGuestBroadcast, config: MultiGuestConfig ->
            val currentGuestList = activeGuestList.get()
            if (currentGuestList.isNotEmpty()) {
                val guestName = guest.videoViewer.userDetails.firstName
                // Both prompts carry the new guest's name; only the replace prompt also names the
                // current guest.
                if (config.enabled) {
                    GuestSelectedAction.AddGuestConfirmAction(
                        type = ActionType.MULTI_GUEST_ADD_GUEST,
                        newGuestName = guestName
                    )
                } else {
                    GuestSelectedAction.AddGuestConfirmAction(
                        type = ActionType.REPLACE_CONFIRMATION,
                        currentGuestName = getSingleGuestData()?.let {
                            getActiveGuestUserDetails(it.streamUid)?.firstName
                        },
                        newGuestName = guestName
                    )
                }
            } else {
                // No slot at all, placeholders included, so the guest can be accepted without a
                // prompt.
                GuestSelectedAction.AcceptGuestBroadcast(guest = guest)
            }
        }
    )
    /**
     * Pairs a replace tap with the last selected guest; a tap before any selection is dropped.
     */
    val replaceGuestAction = replaceGuestSubject.withLatestFrom(
        selectedGuestSubject,
        BiFunction { streamUid: Int, guest: SnsVideoGuestBroadcast ->
            streamUid to guest
        }
    ).switchMap { (streamUid, newGuest) ->
        var activeGuest = if (streamUid == -1) {
            // -1 means no uid was given, so the first slot is used, as in single-guest mode.
            getSingleGuestData()
        } else {
            val status = findActiveGuestBroadcast(streamUid)
            status?.getActiveGuest()
        }
        // If the guest to replace has left in the meantime, the new guest is accepted instead.
        if (activeGuest == null) {
            if (isDebugging) {
                Log.d(TAG, "Active guest left. Call accept instead of replace. newGuestUid=${newGuest.streamClientId}")
            }
            Observable.just(GuestSelectedAction.AcceptGuestBroadcast(guest = newGuest))
        } else {
            Observable.just(GuestSelectedAction.ReplaceGuestBroadcast(newGuest = newGuest, oldGuest = activeGuest))
        }
    }

    /**
     * The add-as-new confirmation accepts the last selected guest without replacing anyone.
     */
    val acceptMultiGuestAction = acceptMultiGuestSubject.withLatestFrom(
        selectedGuestSubject,
        BiFunction { _: Unit, guest: SnsVideoGuestBroadcast ->
            GuestSelectedAction.AcceptGuestBroadcast(guest = guest)
        }
    )

    /**
     * Accepts from both direct selections and multi-guest confirmations; switchMapSingle drops an
     * older accept still running.
     */
    val acceptGuest = Observable.merge(
        selectedGuestAction.ofType(GuestSelectedAction.AcceptGuestBroadcast::class.java),
        acceptMultiGuestAction.ofType(GuestSelectedAction.AcceptGuestBroadcast::class.java)
    )
        .observeOn(Schedulers.io())
        .switchMapSingle { acceptAction ->
            val guestName = acceptAction.guest.videoViewer.userDetails.firstName
            if (isDebugging) {
                Log.d(TAG, "Accept guest request. newGuestBroadcastId = ${acceptAction.guest.objectId}")
            }
            // Errors become a GuestActionResult carrying the throwable, so one failed accept does
            // not end the stream.
            guestRepository
                .acceptGuestBroadcastRequest(acceptAction.guest.objectId)
                .subscribeOn(Schedulers.io())
                .map {
                    GuestActionResult(guestName = guestName, throwable = null)
                }
                .onErrorReturn {
                    GuestActionResult(guestName = guestName, throwable = it)
                }
        }

    /**
     * The broadcast id is taken from the new guest's own broadcast, not from currentBroadcastId.
     */
    val replaceGuest = replaceGuestAction.ofType(GuestSelectedAction.ReplaceGuestBroadcast::class.java)
        .observeOn(Schedulers.io())
        .switchMapSingle { replaceAction ->
            val activeGuestBroadcastId = replaceAction.oldGuest.objectId
            val newGuestBroadcastId = replaceAction.newGuest.objectId
            val guestName = replaceAction.newGuest.videoViewer.userDetails.firstName
            if (isDebugging) {
                Log.d(TAG, "Replace guest. activeGuestUid=$activeGuestBroadcastId, newGuestUid=$newGuestBroadcastId")
            }
            guestRepository
                .replaceGuestBroadcast(
                    broadcastId = replaceAction.newGuest.broadcast.objectId,
                    currentGuestBroadcastId = activeGuestBroadcastId,
                    newGuestBroadcastId = newGuestBroadcastId
                )
                .subscribeOn(Schedulers.io())
                .map { GuestActionResult(guestName = guestName, throwable = null) }
                .onErrorReturn { GuestActionResult(guestName, it) }
        }

    /**
     * Selections that need a confirmation prompt before anything is sent.
     */
    val confirmGuestAction = selectedGuestAction.ofType(GuestSelectedAction.AddGuestConfirmAction::class.java)
    /**
     * Results of accepts and replaces together; throwable is null on success.
     */
    val guestActionResult = Observable.merge(acceptGuest, replaceGuest)

    /**
     * Filtered to true and cut to the first element, so it emits at most once and then completes.
     */
    var showFirstGuestRequestTooltip = isGuestStreamingEnabled.switchIfTrue {
        guestEvents
            .map { it.isCurrentUser() }
    }
        .filter { it }
        .map { it }
        .firstElement()
        .toObservable()

    private val updateGuestDisplaySubject = PublishSubject.create<GuestDisplay>()
    /**
     * Each chosen display is applied against the current one, taken once from guestDisplay, and
     * GuestDisplayUpdater emits it at once and falls back to the previous one on failure.
     */
    private val updateGuestDisplay = updateGuestDisplaySubject
        .hide()
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .flatMap { newGuestDisplay ->
            guestDisplay.take(1).flatMap {
                GuestDisplayUpdater(newGuestDisplay, this@GuestViewModel)(it)
            }.subscribeOn(Schedulers.io())
        }

    /**
     * Per broadcast id, merges the repository's display with local updates; a new id drops both.
     * Equal consecutive displays, such as the optimistic value and the same value returned by the
     * save, are emitted once.
     */
    var guestDisplay: Observable<GuestDisplay> = broadcastId.switchMap { broadcastId ->
        Observable.merge(
            updateGuestDisplay,
            metadataRepository.getGuestDisplay(broadcastId)
        )
    }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Signalled by GuestDisplayUpdater when a save fails.
     */
    internal val guestDisplayChangeFailedSubject: PublishSubject<Unit> = PublishSubject.create()
    private val guestDisplayChangeFailed = guestDisplayChangeFailedSubject
        .hide()
        .debounce(2, TimeUnit.SECONDS)
        .observeOn(Schedulers.io())

    /**
     * The last mode emitted by guestBroadcastMode, for synchronous reads; it stays Default until
     * that stream is subscribed.
     */
    var lastGuestBroadcastMode: BroadcastMode = BroadcastMode.Default

    /**
     * Recomputed on any change to the slot list, the display or the multi-guest config, once all
     * three have a value.
     */
    private val _guestBroadcastMode = Observable.combineLatest(
        activeGuestStatuses,
        guestDisplay,
        multiGuestConfig,
        Function3 { uids: List<GuestContentStatus>, guestDisplay: GuestDisplay, multiGuestConfig: MultiGuestConfig ->
            GuestBroadcastModeCombiner(uids, guestDisplay, multiGuestConfig)
        }
    )

    val guestBroadcastMode: Observable<BroadcastMode> = _guestBroadcastMode
        .distinctUntilChanged()
        .doOnNext {
            if (isDebugging) {
                Log.i(TAG, "broadcast mode changed $it")
            }
            lastGuestBroadcastMode = it
        }
        .replay(1)
        .refCount()

    /**
     * Guest muting applies only when multi-guest and mute are both enabled and the mode is not
     * Default.
     */
    val isGuestMuteEnabled: Observable<Boolean> = Observable.combineLatest(
        multiGuestConfig.map { it.enabled },
        guestConfig.map { it.isMuteEnabled },
        guestBroadcastMode,
        Function3 { enabledMultiGuest: Boolean,
            enabledMute: Boolean,
            guestMode: BroadcastMode ->
            enabledMultiGuest && enabledMute && guestMode != BroadcastMode.Default
        }
    )
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    val guestViewerIconEnabled = liveConfig.map { GuestViewerIconEnabled(it) }

    val vipUiDecorationEnabled: Observable<Boolean> = guestVipDecorationUseCase.isVipUiDecorationEnabled()

    /**
     * The use case is asked again on each mode change, and the previous answer is dropped.
     */
    val guestViewerVipBadgeEnabled = guestBroadcastMode.switchMap { guestMode: BroadcastMode ->
        guestVipDecorationUseCase.isViewerVipDecorationEnabled(guestMode)
    }.distinctUntilChanged()

    /**
     * Updates of listed guests that are still active, as Broadcasting statuses.
     */
    val activeGuestDataUpdated = activeGuestUpdatedSubject
        .filter { it.status == "active" }
        .map { GuestContentStatus.Broadcasting(it.streamUid, it, it.isCurrentUser()) }

    val showLocation: Observable<Boolean> = liveConfig.map {
        it.isLocationDisplayEnabled
    }

    /**
     * While guest muting is enabled, passes on each updated guest's mute flag. When it turns off
     * and exactly one muted guest is listed, the streamer sends an unmute and every subscriber
     * sees that guest as unmuted at once.
     */
    val guestMuteUpdated: Observable<Pair<Int, Boolean>> = isGuestMuteEnabled
        .switchMap { isEnabled ->
            if (isEnabled) {
                activeGuestUpdatedSubject
                    .map { it.streamUid to it.isMuted }
            } else {
                // With zero slots or with two or more, this is null and nothing is emitted.
                val soloActiveGuest = activeGuestList.get()
                    .takeIf { it.size == 1 }
                    ?.firstOrNull()
                    ?.getActiveGuest()
                if (soloActiveGuest != null && soloActiveGuest.isMuted) {
                    if (isBroadcaster) {
                        // A muted solo guest is unmuted once guest muting is no longer enabled
                        toggleMuteGuest(soloActiveGuest)
                    }
                    Observable.just(soloActiveGuest.streamUid to false)
                } else {
                    Observable.empty()
                }
            }
        }.doOnNext { (guestUid, isMuted) ->
            if (isDebugging) {
                Log.i(TAG, "guestMuteUpdated: guestUid = $guestUid isMuted = $isMuted")
            }
        }
        .share()

    /**
     * Keeps only mute changes for the user's own guest stream, as the mute flag.
     */
    val guestBroadcasterMuteUpdated = guestMuteUpdated
        .filter { (streamUid, _) ->
            currentUserBroadcast()?.streamUid == streamUid
        }
        .map { (_, isMuted) -> isMuted }
        .doOnNext { isMuted ->
            if (isDebugging) {
                Log.i(TAG, "guestBroadcasterMuteUpdated: isMuted = $isMuted")
            }
        }

    // Subject for actions with broadcasting guests
    val guestSelectedSubject = PublishSubject.create<Int>()
    val guestLargeNameBubbleSelectedSubject = PublishSubject.create<Int>()

    // Touches on guest screen when the layout is not the large single-guest display
    val guestSelectedInNonLargeLayout = guestBroadcastMode.switchMap { mode ->
        if (mode is BroadcastMode.SingleGuest && mode.isLargeGuestDisplay) {
            // No touches for the large single-guest display
            Observable.never<Int>()
        } else {
            // All other modes allow for touches on guests
            guestSelectedSubject
        }
    }

    // Touches on guest screen when the user is in large mode (don't care about the username press in this case)
    val guestSelectedInLargeLayout = guestBroadcastMode.switchMap { mode ->
        if (mode is BroadcastMode.SingleGuest && mode.isLargeGuestDisplay) {
            guestSelectedSubject
        } else {
            Observable.never<Int>()
        }
    }

    /**
     * Name bubble taps bypass the layout check; taps on uids with no listed guest or no viewer
     * data are dropped.
     */
    val onGuestBroadcastSelected = Observable.merge(guestSelectedInNonLargeLayout, guestLargeNameBubbleSelectedSubject)
        .flatMap { guestUid ->
            getActiveGuestUserDetails(guestUid)?.let {
                Observable.just(it)
            } ?: Observable.empty()
        }

    // Subject for gift sending
    // Send streamerId, guestId
    val guestGiftSelected = PublishSubject.create<Int>()

    /**
     * switchMap keeps only the latest lookup; unknown uids emit nothing.
     */
    val onGuestGiftSelected: Observable<SnsUserDetails> = guestGiftSelected.switchMap { guestUid ->
        getActiveGuestUserDetails(guestUid)?.let {
            Observable.just(it)
        } ?: Observable.empty()
    }

    private val onOutsideGuestClickedSubject = PublishSubject.create<Unit>()
    /**
     * A tap on the guest in the large single-guest layout counts as an outside tap.
     */
    val onGuestOutsideSelected = onOutsideGuestClickedSubject.mergeWith(guestSelectedInLargeLayout.map { Unit })

    /**
     * Empty until setVideoEvents passes a source; a null source sets it back to empty.
     */
    var videoEvents = BehaviorSubject.createDefault<Option<RxVideoEvents>>(Option.empty())

    val isAudioVolumeIndicationEnabled = guestAudioVolumeIndicationUseCase.isAudioVolumeIndicationEnabled(
        guestBroadcastMode,
        multiGuestConfig
    )

    val audioVolumeIndicationConfig = isAudioVolumeIndicationEnabled.switchIfTrueOrElseEmptyOption {
        liveConfig.map { it.multiGuestConfig.audioVolumeIndicationConfig.toOption() }
    }

    /**
     * share() gives the streamer and viewer mappings below a single upstream subscription.
     */
    val audioEvents: Observable<AudioVolumeEvent> = audioVolumeIndicationConfig.switchIfDefinedOrElseEmpty { config ->
        videoEvents.switchIfDefinedOrElseEmpty { events -> AudioEventsMapper(config)(events) }
    }.share()

    val audioVolumeIndicationUpdateStreamer =
        audioEvents.map(guestAudioVolumeIndicationUseCase.mapSpeakerRatios)

    val audioVolumeIndicationUpdateViewer =
        audioEvents.map(guestAudioVolumeIndicationUseCase.mapLoudestSpeaker)

    /**
     * throwable is null on success.
     */
    data class GuestActionResult(val guestName: String?, val throwable: Throwable? = null)

    /**
     * Keeps only active guests, ordered by position, each as Broadcasting; pending and ended
     * entries from the server are dropped.
     */
    private fun convertToGuestContentStatusList(
        receivedGuestList: List<SnsVideoGuestBroadcast>
    ): List<GuestContentStatus> = receivedGuestList
        .sortedBy { it.position }
        .filter { it.status == "active" }
        .map { activeGuest ->
            GuestContentStatus.Broadcasting(
                streamUid = activeGuest.getStreamUid(),
                guestData = activeGuest,
                isCurrentUser = activeGuest.isCurrentUser()
            )
        }

    /**
     * Finds the slot an end event refers to and emits one status for it: a Loading slot becomes
     * Empty at that position and a Broadcasting slot becomes ActiveBroadcastEnded, while
     * placeholders and unknown guests emit nothing.
     */
    private fun createEndGuestStatusObservable(
        receivedGuest: SnsVideoGuestBroadcast,
        // Replace event uses the received position instead of the stream uid to find the guest
        isReplaceEvent: Boolean = false
    ): Observable<GuestContentStatus> {
        // One snapshot serves both the index search and the lookup, so the two agree.
        val currentActiveGuestList = activeGuestList.get()
        // Get event position - we will use it to update our list
        // If we cannot count on event position, fallback to positioning it based on stream uid
        val eventGuestPosition = when {
            // Is replace event. We can count on a position.
            isReplaceEvent && receivedGuest.position < currentActiveGuestList.size -> receivedGuest.position
            // Fallback to options based on uid. But by this point, we cannot count on position in guests' array.
            else -> currentActiveGuestList.indexOfFirst { it.getStreamUid() == receivedGuest.getStreamUid() }
        }.takeIf { it != -1 } ?: return Observable.empty()

        // Example: with two slots, a replace event at position 1 uses index 1; at position 2 it
        // falls back to the uid, and a uid that is not listed gives -1, which returns empty above.
        return currentActiveGuestList[eventGuestPosition]
            .let { activeGuest ->
                when (activeGuest) {
                    is GuestContentStatus.Loading -> GuestContentStatus.Empty(eventGuestPosition, activeGuest.getStreamUid())
                    is GuestContentStatus.Broadcasting -> GuestContentStatus.ActiveBroadcastEnded(activeGuest.streamUid, activeGuest.isCurrentUser, eventGuestPosition, isReplaceEvent)
                    else -> null
                }
            }
            ?.let { Observable.just(it) }
            ?: Observable.empty()
    }

    /**
     * This method checks whether the event is for an active guest
     */
    private fun isEventForActiveGuest(streamUid: Int): Boolean = findActiveGuestBroadcast(streamUid) != null

    /**
     * Matches any slot kind, placeholders included, by stream uid; the first match wins.
     */
    private fun findActiveGuestBroadcast(uid: Int) =
        activeGuestList.get().firstOrNull { it.getStreamUid() == uid }

    /**
     * Always false for a null broadcast and for the streamer; otherwise compares the viewer object
     * ids.
     */
    internal fun SnsVideoGuestBroadcast?.isCurrentUser(): Boolean =
        this != null && !isBroadcaster && viewerObjectId == videoViewer.objectId

    /**
     * Returns the guest as it is when its viewer data is loaded, otherwise fetches the active guest broadcasts again.
     */
    private fun fetchGuestBroadcasterIfNeeded(guestBroadcast: SnsVideoGuestBroadcast): Observable<SnsVideoGuestBroadcast> {
        // If both the viewer and its user details are already available, return without fetching again
        if (guestBroadcast.videoViewer.isDataAvailable && guestBroadcast.videoViewer.userDetails.isDataAvailable) {
            return Observable.just(guestBroadcast)
        } else {
            if (isDebugging) {
                Log.i("GuestViewModel", "Fetch guest broadcaster data.")
            }
            // Loads all active guests of that broadcast and keeps the one with the same viewer
            // object id.
            return guestRepository.getActiveGuestBroadcasts(guestBroadcast.broadcast.objectId)
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap { activeGuests ->
                    Observable.just(
                        activeGuests.asSequence()
                            // There should be just one guest
                            .mapNotNull { activeGuest ->
                                // Corresponding broadcaster came in, return it
                                if (activeGuest.videoViewer.objectId == guestBroadcast.videoViewer.objectId) {
                                    activeGuest
                                } else {
                                    // Other guests are dropped. When none matches, first()
                                    // throws, which the error handler below turns back into the
                                    // given guest.
                                    null
                                }
                            }
                            .first()
                    )
                }
                .onErrorResumeNext { error: Throwable ->
                    if (isDebugging) {
                        Log.w("GuestViewModel", "Unable to fetch current guest: guestUid = ${guestBroadcast.getStreamUid()}", error)
                    }
                    // Fall back to the guest data already available
                    Observable.just(guestBroadcast)
                }
        }
    }

    /**
     * Returns the user details each guest already holds, without any request; an empty input gives
     * an empty list.
     */
    internal fun fetchUserDetailsIfNeed(guests: List<SnsVideoGuestBroadcast>): Single<List<SnsUserDetails>> {
        return Observable.fromIterable(guests)
            .flatMapSingle { activeGuest ->
                Single.just(activeGuest.videoViewer.userDetails)
            }
            .toList()
    }

    /**
     * Example: pending times 100 and 250 with lastShownGuestTimestamp 200 give
     * BROADCASTER_NEW_REQUESTS, and with 300 they give BROADCASTER_NONE; an empty map counts as 0.
     */
    private fun getNewBroadcasterGuestRequestState(): GuestBroadcastState =
        if ((pendingRequestsTimestampSet.values.maxOrNull() ?: 0L) > lastShownGuestTimestamp) {
            GuestBroadcastState.BROADCASTER_NEW_REQUESTS
        } else {
            GuestBroadcastState.BROADCASTER_NONE
        }

    /**
     * The first slot's guest, or null when the list is empty or begins with a placeholder.
     */
    private fun getSingleGuestData(): SnsVideoGuestBroadcast? =
        activeGuestList.get().firstOrNull()?.getActiveGuest()

    /**
     * Returns the user details of the active guest with the given stream uid,
     * or null if there is no such guest or its viewer data is not available.
     */
    private fun getActiveGuestUserDetails(streamUid: Int): SnsUserDetails? =
        findActiveGuestBroadcast(streamUid)
            ?.getActiveGuest()
            ?.let { guest ->
                val videoViewer = guest.videoViewer
                if (videoViewer != null && videoViewer.isDataAvailable) {
                    videoViewer.userDetails
                } else {
                    null
                }
            }

    /**
     * terminatePendingRequest(true) sets the flag; clearing it after sending lets at most one
     * request go out per set.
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
     * Runs without waiting. The request is subscribed on Schedulers.io(), and the emitted event is
     * handed to a stub subscriber instead of being used here.
     */
    internal fun terminateGuest(guestBroadcastId: String) {
        guestRepository.terminateGuestBroadcast(guestBroadcastId)
                .subscribeOn(Schedulers.io())
                .subscribe(SingleSubscriber.stub())
    }

    /**
     * isMuted is the state before the toggle, so tapping a muted guest is reported as Unmuted.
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
        // A non-null status implies a non-null value, which lets guestEvents unwrap the value with
        // !!.
        val isValid = event.status != Event.Status.UNKNOWN && event.value?.status != null
        if (!isValid && isDebugging) {
            Log.e("GuestViewModel", "Guest event filtered out: event type=${event.status}, status=${event.value?.status}")
        }
        return isValid
    }

    /**
     * Placeholders are skipped. The list itself changes in the status fold, not here, so nothing
     * changes while activeGuestStatuses has no subscriber.
     */
    fun clearGuests() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Clear all guests UI")
        }

        // Report every active guest as ended, newest first
        activeGuestList.get().asReversed()
                .mapNotNull { it.getActiveGuest() }
                .map { guestBroadcastEndedSubject.onNext(it) }
    }

    /**
     * Local only: unlike terminatePendingRequest, the server request is not ended here.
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
     * The user's own slot, if any; always null for the streamer, because isCurrentUser is false
     * there.
     */
    fun currentUserBroadcast(): SnsVideoGuestBroadcast? {
        return activeGuestList.get()
                .firstOrNull { it.getActiveGuest().isCurrentUser() }
                ?.let { it.getActiveGuest() }
    }

    /**
     * Has no effect while guest streaming is disabled.
     */
    fun fetchActiveGuestBroadcasts() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Fetch active guest broadcasts")
        }
        fetchActiveGuestBroadcastsSubject.onNext(Unit)
    }

    /**
     * Has an effect only for the streamer or for a viewer with a pending request.
     */
    fun fetchGuestIconState() {
        if (isDebugging) {
            Log.i("GuestViewModel", "Fetch guest icon state after reconnection")
        }
        fetchGuestIconStateSubject.onNext(Unit)
    }

    /**
     * Also makes showLoading emit.
     */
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
     * True only for a viewer whose own guest slot is listed.
     */
    fun isGuestBroadcaster(): Boolean = currentUserBroadcast() != null

    /**
     * True for a Broadcasting or ActiveBroadcastEnded slot with that uid; Loading and Empty slots
     * compare against NO_STREAM_ID and fail for any real uid.
     */
    fun isValidGuestStreamUid(uid: Int): Boolean {
        val status = findActiveGuestBroadcast(uid) ?: return false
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

    /**
     * The order matters: the pending request is ended with rejoin set, the own guest stream is
     * ended while the list still holds it, and the end statuses are emitted before the list is
     * reset.
     */
    fun onBackgrounding() {
        if (isDebugging) {
            Log.i(TAG, "onBackgrounding")
        }
        terminatePendingRequest(true)
        if (isGuestBroadcaster()) {
            terminateOwnGuestBroadcast()
        }
        val activeGuests = activeGuestList.get()
        if (activeGuests.isNotEmpty()) {
            clearGuests()
            activeGuestList.set(emptyList())
        }
    }

    /**
     * The streamer removes all active and pending guests; a viewer on air only stops its heartbeat
     * and tracking; anyone else does nothing.
     */
    fun onBroadcastEnded() {
        if (isBroadcaster) {
            removeAllGuests()
        } else if (isGuestBroadcaster()) {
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
        // Marks the guest ready and restarts the heartbeat before the list is fetched again.
        isGuestPreparedToResume = true
        sendGuestHeartbeatSubject.onNext(true)
        // Drop the current user's own entry before reloading the active guests
        activeGuestList.set(activeGuestList.get().filter { it.getActiveGuest()?.isCurrentUser() != true })
        // The fetch diff re-adds the user's own slot if the server still lists it as active.
        fetchActiveGuestBroadcasts()
    }

    /**
     * Uses only the first slot's guest.
     */
    fun onLargeNameBubbleSelected() {
        getSingleGuestData()?.let {
            guestLargeNameBubbleSelectedSubject.onNext(it.getStreamUid())
        }
    }

    fun onOutsideGuestClicked() {
        onOutsideGuestClickedSubject.onNext(Unit)
    }

    fun onRemoveGuestClicked(streamUid: Int) {
        removeGuestClickedSubject.onNext(streamUid)
    }

    /**
     * Acts on the last clicked uid replayed by removeGuestClickedSubject.
     */
    fun onRemoveGuestConfirmation() {
        terminateActiveGuest(removeGuestClickedSubject.blockingFirst(NO_STREAM_ID))
    }

    fun onReplaceBtnClicked(activeGuestUid: Int) {
        replaceGuestSubject.onNext(activeGuestUid)
    }

    /**
     * Asks to join again only if a pending request was dropped for a rejoin.
     */
    fun onResumeBroadcast(uid: Int) {
        sendGuestRequestIfNeeded(uid)
    }

    fun onSingleGuestGiftSelected() {
        getSingleGuestData()?.let {
            val streamUid = it.getStreamUid()
            guestGiftSelected.onNext(streamUid)
        }
    }

    fun onViewBroadcast(broadcastId: String, uid: Int, viewerObjectId: String) {
        if (isDebugging) {
            Log.i(TAG, "Load guests on join broadcast. Set video viewer objectId = $viewerObjectId")
        }
        // Must come before subscribeToBroadcast, which pushes the id only for the streamer or for
        // a viewer with an object id.
        this.viewerObjectId = viewerObjectId
        subscribeToBroadcast(broadcastId)
        fetchActiveGuestBroadcasts()
        sendGuestRequestIfNeeded(uid)
    }

    fun onViewerEndBroadcasting() {
        sendGuestHeartbeatSubject.onNext(false)
        broadcastTracker.onGuestBroadcastEnded()
    }

    /**
     * Clears the pending request and sets the icon to active directly.
     */
    fun onViewerStartBroadcasting() {
        sendGuestHeartbeatSubject.onNext(true)
        pendingGuestRequest = null
        guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_ACTIVE)
    }

    fun removeActiveGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all active guests")
        }
        removeGuestsSubject.onNext(GUEST_REQUEST_ACTIVE_QUERY)
    }

    fun removeAllGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all guests")
        }
        removeGuestsSubject.onNext(GUEST_REQUEST_ACTIVE_AND_PENDING_QUERY)
        // The icon is reset at once, without waiting for the removal result.
        guestIconStateSubject.onNext(GuestBroadcastState.BROADCASTER_NONE)
    }

    fun removePendingGuests() {
        if (isDebugging) {
            Log.i(TAG, "Remove all pending guests")
        }
        removeGuestsSubject.onNext(GUEST_REQUEST_PENDING_QUERY)
        // The icon is reset at once, without waiting for the removal result.
        guestIconStateSubject.onNext(GuestBroadcastState.BROADCASTER_NONE)
    }

    /**
     * A uid of 0 fails without a request; see guestBroadcastRequestResult.
     */
    fun sendGuestRequest(uid: Int) {
        if (isDebugging) {
            Log.d(TAG, "Send guest request. uid=$uid")
        }
        guestBroadcastRequestSubject.onNext(uid)
    }

    fun setTerminateRequestNeeded() {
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
        // The id is stored even when it is not pushed, for example for a viewer whose
        // viewerObjectId is still null.
        this.currentBroadcastId = broadcastId
        if (isBroadcaster || viewerObjectId != null) {
            if (isDebugging) {
                Log.i(TAG, "Guest subscribed to Live Queue broadcastId=$broadcastId")
            }
            broadcastIdSubject.onNext(broadcastId.toOption())
        }
    }

    /**
     * Looks the guest up by viewer object id; when nothing matches, it only logs.
     */
    fun terminateActiveGuest(videoViewerObjectId: String) {
        val activeGuest = activeGuestList.get()
            .mapNotNull { it.getActiveGuest() }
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

    /**
     * terminateRequestNeeded starts true, so this call ends the pending request with rejoin set
     * unless the flag was changed.
     */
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
        // Example: mute flags [true, false] give mute = true and only the unmuted guest is sent;
        // [true, true] give mute = false and both are unmuted.
        val mute = guests.firstOrNull {
            val activeGuest = it.getActiveGuest()
            activeGuest != null && !activeGuest.isMuted
        } != null
        val muteStatuses: Map<String, Boolean> = guests
            .mapNotNull { it.getActiveGuest() }
            .filter { it.getStreamUid() != NO_STREAM_ID && it.isMuted != mute }
            .associateBy({ it.objectId }, { mute })
        if (muteStatuses.isEmpty()) {
            return
        }
        // Needs currentBroadcastId, which subscribeToBroadcast sets and unsubscribe clears; the
        // call is not awaited.
        guestRepository.updateMuteGuestStatus(currentBroadcastId!!, muteStatuses)
            .subscribeOn(Schedulers.io())
            .subscribe(SingleSubscriber.stub())
    }

    /**
     * Unknown uids and placeholder slots do nothing.
     */
    fun toggleMuteGuest(guestUid: Int) {
        val status = findActiveGuestBroadcast(guestUid) ?: return
        status.getActiveGuest()?.let { toggleMuteGuest(it) }
    }

    fun unsubscribe() {
        if (isDebugging) {
            Log.v(TAG, "unsubscribe")
        }
        // The empty Option ends the guest socket subscription; only the streamer's list is
        // cleared, and a viewer keeps its slots.
        broadcastIdSubject.onNext(Option.empty())
        currentBroadcastId = null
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

    /**
     * Matches by tmgUserId compared with ==, so a null id only matches a guest whose tmgUserId is
     * null.
     */
    fun getActiveGuestUserDetails(@TmgUserId tmgUserId: String?): SnsUserDetails? =
        activeGuestList.get().mapNotNull {
            it.getActiveGuest()?.videoViewer?.userDetails
        }.firstOrNull {
            tmgUserId == it.tmgUserId
        }

    /**
     * Does nothing without a pending request. pendingGuestRequest itself is kept until later
     * socket events or a refresh clear it; with rejoin true, the next onResumeBroadcast or
     * onViewBroadcast sends a new request.
     */
    @JvmOverloads
    fun terminatePendingRequest(rejoinRequestNeeded: Boolean = false) {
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

    /**
     * Sends the opposite of the guest's current mute flag for its own broadcast without waiting
     * for the result, then tracks the tap with the flag as it was before.
     */
    fun toggleMuteGuest(guestData: SnsVideoGuestBroadcast) {
        guestRepository.updateMuteGuestStatus(
            guestData.broadcast.objectId,
            mapOf(guestData.objectId to !guestData.isMuted)
        )
            .subscribeOn(Schedulers.io())
            .subscribe(SingleSubscriber.stub())
        trackMuteClicked(guestData.isMuted)
    }

    /**
     * Looks the guest up by stream uid; it is the overload onRemoveGuestConfirmation uses.
     */
    fun terminateActiveGuest(guestUid: Int) {
        val activeGuest = findActiveGuestBroadcast(guestUid)?.let { it.getActiveGuest() }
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
}
