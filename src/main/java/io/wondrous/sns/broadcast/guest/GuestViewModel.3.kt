package io.wondrous.sns.broadcast.guest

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
import unnamed.Schedulers
import unnamed.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.BroadcastSocketLogger
import io.wondrous.sns.broadcast.guest.request.ActionType
import io.wondrous.sns.broadcast.guest.request.GuestSelectedAction
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.properties.Delegates
import sns.option.Option
import sns.option.toOption
import unnamed.fromUnsignedInt

private const val TAG = "GuestViewModel"

class GuestViewModel @Inject constructor(
    private val features: SnsFeatures,
    private val guestRepository: VideoGuestRepository,
    private val videoRepository: VideoRepository,
    val metadataRepository: MetadataRepository,
    private val socketLogger: BroadcastSocketLogger,
    val broadcastTracker: BroadcastTracker,
    private val snsTracker: SnsTracker,
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    private val guestAudioVolumeIndicationUseCase: GuestAudioVolumeIndicationUseCase,
    private val guestVipDecorationUseCase: GuestVipDecorationUseCase,
) : ViewModel() {

    companion object {
        /**
         * Seed value for the diff scan. It is dropped by skip(1) and never reaches a subscriber.
         */
        private val noopDiffResult: DiffUtil.DiffResult? = null
    }

    /**
     * Every assignment is mirrored to snsTracker.
     */
    private var isBroadcaster: Boolean by Delegates.observable(false) { _, _, newValue ->
        snsTracker.isBroadcaster = newValue
    }

    private var pendingGuestRequest: SnsVideoGuestBroadcast? = null
    /**
     * Read and replaced from chains running on io and computation schedulers. Updates set a whole
     * new list and never mutate the stored one.
     */
    private val activeGuestList: AtomicReference<List<GuestContentStatus>> = AtomicReference(emptyList())
    private var viewerObjectId: String? = null
    private var currentBroadcastId: String? = null

    private val isDebugging: Boolean = appSpecifics.isDebugging()

    private val broadcastIdSubject = BehaviorSubject.create<Option<String>>()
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
     * One upstream config subscription is shared by every derived stream. Late subscribers get the
     * latest config, and the upstream is dropped when the last subscriber leaves.
     */
    private val liveConfig = configRepository.liveConfig
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Emits only true values.
     */
    val showNewGuestIconDesign = liveConfig.map { it.guestStreamingConfig.showNewGuestIconDesign }
        .filter { it }

    val guestConfig = liveConfig.map { it.guestStreamingConfig }
        .replay(1)
        .refCount()

    val isGuestStreamingEnabled = guestConfig.map { it.isEnabled }

    val isGuestGiftingDismissAnimationEnabled = guestConfig.map { it.isGiftingDismissAnimationEnabled }

    /**
     * Multi-guest counts as enabled only when both the feature flag and the config allow it.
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
     * Nothing is emitted until a broadcast id exists. A later id re-emits the last requested user
     * with it.
     */
    val openProfile: Observable<Pair<String, String>> = Observable.combineLatest(
        broadcastId,
        openProfileSubject,
        BiFunction { broadcastId, userId -> broadcastId to userId }
    )

    private val viewerBtnClickedSubject = PublishSubject.create<Unit>()
    val onViewerBtnClicked: Observable<Pair<Boolean, Boolean>> = viewerBtnClickedSubject.switchMap {
        // Reads both flags at click time.
        Observable.just(isGuestBroadcaster() to (pendingGuestRequest != null))
    }
        .hide()

    /**
     * Keeps the last click, so a new subscriber still receives it.
     */
    private val removeGuestClickedSubject = ReplaySubject.createWithSize<Int>(1)
    val removeGuestBroadcast: Observable<String> = removeGuestClickedSubject
        .filter { findActiveGuestBroadcast(it) != null }
        .switchMap {
            val user = getActiveGuestUserDetails(it)
            Observable.just(Profiles.formatFirstName(user?.firstName))
        }

    /**
     * Subscribes to the raw subject rather than broadcastId, so an empty Option switches to empty
     * and drops the socket subscription. A viewer must set viewerObjectId before a broadcast id is
     * pushed. Otherwise subscribing throws.
     */
    private val guestEvents: Observable<SnsVideoGuestBroadcast> = broadcastIdSubject
        .observeOn(Schedulers.io())
        .switchMap {
            if (it.isDefined) {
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
            true
        }
        .filter { validateGuestEvent(it) }
        .map { it.value!! }
        .share()

    private val guestStatusByEvents: Observable<GuestContentStatus> = guestEvents
        .concatMap { guestBroadcast ->
            if (isDebugging) {
                Log.i(TAG, "New guest event. status = ${guestBroadcast.status}, streamUid = ${guestBroadcast.streamUid}")
            }
            when (guestBroadcast.status) {
                "active" -> {
                    // A streamUid already in the active list is handled as a data update for that
                    // guest and adds no new status.
                    val activeGuestIndex = activeGuestList.get().indexOfFirst { it.streamUid == guestBroadcast.streamUid }
                    if (activeGuestIndex != -1) {
                        activeGuestUpdatedSubject.onNext(guestBroadcast)
                        Observable.empty()
                    } else {
                        val userActionObservable = fetchGuestBroadcasterIfNeeded(guestBroadcast)
                            .map { user -> createUserActionObservable(user, guestBroadcast) }
                        // The end statuses go out before the new guest's action statuses. The flag
                        // is true when the event's total equals the current active count.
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
                    // End events for guests not in the active list are ignored.
                    if (isEventForActiveGuest(guestBroadcast.streamUid)) {
                        createEndGuestStatusObservable(guestBroadcast)
                    } else {
                        Observable.empty()
                    }
                }
                "terminated" -> {
                    if (isEventForActiveGuest(guestBroadcast.streamUid)) {
                        createEndGuestStatusObservable(guestBroadcast, guestBroadcast.total == activeGuestList.get().size)
                    } else {
                        Observable.empty()
                    }
                }
                else -> Observable.empty()
            }
        }

    private val guestBroadcastEndedSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    private val guestBroadcastEnded: Observable<GuestContentStatus> =
        guestBroadcastEndedSubject.flatMap { createEndGuestStatusObservable(it) }

    private val alternativeBroadcastStartedSubject = PublishSubject.create<Int>()
    /**
     * While guest streaming is disabled, start signals are not observed at all.
     */
    private val alternativeBroadcastStarted: Observable<GuestContentStatus> = isGuestStreamingEnabled.switchMap {
        if (it) {
            alternativeBroadcastStartedSubject
        } else {
            Observable.empty()
        }
    }.flatMap { streamUid ->
        val activeGuest = findActiveGuestBroadcast(streamUid)?.getActiveGuest()
        if (activeGuest == null) {
            if (isDebugging) {
                Log.i(TAG, "Cannot start active guest broadcasting")
            }
            Observable.empty()
        } else {
            if (isDebugging) {
                Log.i(TAG, "Starting guest broadcast. uid=$streamUid, activeGuest=$activeGuest")
            }
            Observable.just(GuestContentStatus.Broadcasting(streamUid, activeGuest, isCurrentUser(activeGuest)))
        }
    }

    private val alternativeBroadcastEndedSubject = PublishSubject.create<Int>()
    private val alternativeBroadcastEnded: Observable<GuestContentStatus> =
        alternativeBroadcastEndedSubject.flatMap { streamUid ->
            val activeGuest = findActiveGuestBroadcast(streamUid)?.getActiveGuest()
            if (activeGuest == null) {
                if (isDebugging) {
                    Log.i(TAG, "alternativeBroadcastEnded: activeGuest with uid=$streamUid wasn't found in list of an active guests")
                }
                Observable.empty()
            } else {
                if (isDebugging) {
                    Log.i(TAG, "alternativeBroadcastEnded: guest broadcast uid=$streamUid has been ended")
                }
                createEndGuestStatusObservable(activeGuest)
                    .doOnNext { broadcastTracker.trackGuestEnded(activeGuest) }
            }
        }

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
                        // Writes back the broadcast id captured when this heartbeat was sent.
                        this.currentBroadcastId = currentBroadcastId
                    }
                    .onErrorResumeNext { error: Throwable ->
                        if (isDebugging) {
                            Log.w(TAG, "Heartbeat: Unable to send guest heartbeat", error)
                        }
                        Single.error(error)
                    }
                    .flatMap { Single.just(config) }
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
            Observable.empty()
        }

    private val sendGuestHeartbeatSubject = PublishSubject.create<Boolean>()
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
    private val fetchActiveGuestBroadcasts: Observable<GuestContentStatus> = fetchActiveGuestBroadcastsSubject
        .observeOn(Schedulers.io())
        .switchMap { isGuestStreamingEnabled }
        .switchMap { isEnabled ->
            if (isEnabled) {
                Observable.just(isEnabled)
            } else {
                Observable.empty()
            }
        }
        .switchMapMaybe { broadcastId.firstElement() }
        .switchMapSingle { broadcastId ->
            guestRepository
                .getActiveGuestBroadcasts(broadcastId)
                .toResult()
        }
        .map { result ->
            convertToGuestContentStatusList(if (result.isSuccess) result.data else emptyList())
        }
        .map { newList ->
            val oldList = activeGuestList.get().toMutableList()
            // Entries are matched with equals. The ended ones are reversed so positions are
            // emitted from last to first, each index taken from the old list. For old [A, B, C]
            // and new [A], C ends at index 2, then B at index 1, so removing the higher index
            // first leaves the lower one valid.
            val activeGuestEnded = (oldList - newList)
                .asReversed()
                .map { status ->
                    val broadcast = status.getActiveGuest()
                    GuestContentStatus.ActiveBroadcastEnded(
                        broadcast.streamUid,
                        isCurrentUser(broadcast),
                        oldList.indexOf(status)
                    )
                }

            val activeGuests = newList - oldList
            val oldUids = oldList.map { it.streamUid }
            // Guests whose streamUid was already known are pushed as updates, in addition to the
            // diff.
            val updatedGuests = newList.filter { oldUids.contains(it.streamUid) }
                .mapNotNull { it.getActiveGuest() }
            updatedGuests.forEach { broadcast -> activeGuestUpdatedSubject.onNext(broadcast) }
            if (isDebugging) {
                Log.i(TAG, "Diff guest status list after fetch: ${activeGuestEnded + activeGuests}")
            }
            activeGuestEnded + activeGuests
        }
        .flatMapIterable { it }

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
     * Folds each status into activeGuestList. An entry equal to the incoming status is removed.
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
            val newList = activeGuestList.get().toMutableList()
            newList.removeAll { item ->
                item == guestStatus
            }
            if (status != null) {
                newList.add(status)
                if (newList.size > 1) {
                    newList.sortBy { item -> item.position }
                }
            }
            // More than 4 entries is not accepted: the stored list stays unchanged and is
            // re-emitted, and a fresh fetch from the server is started to resync.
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
     * Starts with the current snapshot so a new subscriber sees the guests at once. Stays empty
     * while multi-guest is off.
     */
    private val activeGuests = multiGuestConfig.switchMap {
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
     */
    val activeGuestStatusDiffResultPair = activeGuestStatuses
        .observeOn(Schedulers.computation())
        .scan(emptyList<GuestContentStatus>() to noopDiffResult) { (oldList, _), newList ->
            newList to DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldList.size

                override fun getNewListSize() = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition].streamUid == newList[newItemPosition].streamUid

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition] == newList[newItemPosition]
            })
        }
        .skip(1)

    /**
     * For example, maxGuestCount 4 with 1 active guest gives 3. While multi-guest is off the guest
     * list is empty, so the full count is reported.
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
     * Runs only for the broadcaster or for a viewer with an outstanding request.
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
                val isPending = pendingGuests.any { it.objectId == pendingGuestRequest?.objectId }
                // The viewer's own request is gone from the server list, so it is cleared.
                if (!isPending) {
                    pendingGuestRequest = null
                    GuestBroadcastState.VIEWER_INACTIVE
                } else {
                    GuestBroadcastState.VIEWER_PENDING
                }
            } else {
                // The broadcaster's map is rebuilt from the server list, keyed by objectId,
                // holding createdAt in milliseconds.
                pendingRequestsTimestampSet.clear()
                pendingRequestsTimestampSet
                    .putAll(pendingGuests.associate { guest -> guest.objectId to guest.createdAt.time })
                getNewBroadcasterGuestRequestState()
            }
        }

    private val viewerGuestIconState = guestEvents
        .filter { isCurrentUser(it) }
        .switchMap { guestBroadcast ->
            pendingGuestRequest = null
            when (guestBroadcast.status) {
                "pending" -> {
                    pendingGuestRequest = guestBroadcast
                    Observable.just(GuestBroadcastState.VIEWER_PENDING)
                }
                "active" -> Observable.just(GuestBroadcastState.VIEWER_ACTIVE)
                else -> Observable.just(GuestBroadcastState.VIEWER_INACTIVE)
            }
        }

    /**
     * Declared below fetchedGuestIconState, which uses it only inside lambdas. Those run at
     * subscription time, after construction has finished, so the map is set by then. Moving a use
     * into eager initializer code above this line would read it before it is assigned. The same
     * holds for activeGuestUpdatedSubject and guestDisplay, which are used in lambdas above their
     * declarations.
     */
    private val pendingRequestsTimestampSet = ConcurrentHashMap<String, Long>()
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
     * Repeated states from any of the four sources are collapsed.
     */
    val guestIconState: Observable<GuestBroadcastState> = Observable.merge(
        guestIconStateSubject,
        viewerGuestIconState,
        streamerGuestIconState,
        fetchedGuestIconState
    ).distinctUntilChanged()

    private val guestBroadcastRequestSubject = PublishSubject.create<Int>()
    private val guestBroadcastRequestResult = guestBroadcastRequestSubject
        .observeOn(Schedulers.io())
        .switchMapSingle { targetUid ->
            if (targetUid != 0) {
                val currentBroadcastId = currentBroadcastId
                if (currentBroadcastId != null) {
                    guestRepository.requestToGuestBroadcast(
                        currentBroadcastId,
                        fromUnsignedInt(targetUid)
                    )
                } else {
                    null
                }
            } else {
                Single.error(IllegalArgumentException("Cannot request guest broadcast with userId 0"))
            }
        }
        .doOnNext {
            // Runs only for a successful request, before errors are wrapped by toResult.
            guestIconStateSubject.onNext(GuestBroadcastState.VIEWER_PENDING)
        }
        .toResult()
        .replay(1)
        .refCount()

    val guestBroadcastRequestFailed: Observable<Throwable> = guestBroadcastRequestResult.error()

    private val guestRequestsSubject = BehaviorSubject.create<Unit>()
    val guestRequestErrorSubject = PublishSubject.create<Throwable>()

    private val guestRequestsLoaded: Observable<List<SnsVideoGuestBroadcast>> = guestRequestsSubject
        .flatMap { broadcastId }
        .flatMap {
            guestRepository.getPendingGuestBroadcasts(it)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { guests ->
                    if (isDebugging) {
                        Log.i(TAG, "Pending guests loaded. count = ${guests.size}")
                    }
                }
                .flatMap { guests -> Single.just(guests.filter { guest -> isDebugging || !isCurrentUser(guest) }) }
                .onErrorResumeNext { error: Throwable ->
                    if (isDebugging) {
                        Log.e(TAG, "Failed to get pending guest broadcasts", error)
                    }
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

    val showLoading: Observable<Unit> = guestRequestsSubject.hide()
    val pendingGuestsError: Observable<Throwable> = guestRequestErrorSubject.hide()

    private val activeGuestUpdatedSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    val activeAndPendingGuests = Observable.combineLatest(
        activeGuests,
        guestRequestsLoaded,
        BiFunction { activeGuests: List<SnsVideoGuestBroadcast>, pendingGuests: List<SnsVideoGuestBroadcast> ->
            activeGuests to pendingGuests
        }
    )

    /**
     * True only when the config allows it and at least one active or pending guest exists.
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

    private val removeGuestsSubject = PublishSubject.create<String>()
    val removeGuestsResult = removeGuestsSubject
        .observeOn(Schedulers.io())
        .switchMap { status ->
            broadcastId
                .flatMapSingle { removeGuests(it, status) }
                .filter { it }
                .map { status }
        }
        .toResult()

    private val selectedGuestSubject = PublishSubject.create<SnsVideoGuestBroadcast>()
    private val replaceGuestSubject = PublishSubject.create<Int>()
    private val acceptMultiGuestSubject = PublishSubject.create<Unit>()

    /**
     * Selections made before multiGuestConfig emits are dropped. With no active guest the request
     * is accepted directly. Otherwise a confirmation is asked for: adding in multi-guest,
     * replacing in single-guest.
     */
    val selectedGuestAction = selectedGuestSubject.withLatestFrom(
        multiGuestConfig,
        BiFunction { guest: SnsVideoGuestBroadcast, config: MultiGuestConfig ->
            val currentGuestList = activeGuestList.get()
            if (currentGuestList.isNotEmpty()) {
                val guestName = guest.videoViewer.userDetails.firstName
                if (config.enabled) {
                    GuestSelectedAction.AddGuestConfirmAction(
                        action = ActionType.MULTI_GUEST_ADD_GUEST,
                        newGuestName = guestName
                    )
                } else {
                    GuestSelectedAction.AddGuestConfirmAction(
                        action = ActionType.REPLACE_CONFIRMATION,
                        activeGuestName = getSingleGuestData()?.let {
                            getActiveGuestUserDetails(it.streamUid)?.firstName
                        },
                        newGuestName = guestName
                    )
                }
            } else {
                GuestSelectedAction.AcceptGuestBroadcast(guest = guest)
            }
        }
    )
    /**
     * Uses the last selected guest. A replace before any selection is dropped. streamUid -1 stands
     * for the single active guest.
     */
    val replaceGuestAction = replaceGuestSubject.withLatestFrom(
        selectedGuestSubject,
        BiFunction { streamUid: Int, guest: SnsVideoGuestBroadcast ->
            streamUid to guest
        }
    ).switchMap { (streamUid, newGuest) ->
        var activeGuest = if (streamUid == -1) {
            getSingleGuestData()
        } else {
            val status = findActiveGuestBroadcast(streamUid)
            status?.getActiveGuest()
        }
        // The guest to replace has left, so the new one is accepted instead.
        if (activeGuest == null) {
            if (isDebugging) {
                Log.d(TAG, "Active guest left. Call accept instead of replace. newGuestUid=${newGuest.streamClientId}")
            }
            Observable.just(GuestSelectedAction.AcceptGuestBroadcast(guest = newGuest))
        } else {
            Observable.just(GuestSelectedAction.ReplaceGuestBroadcast(newGuest = newGuest, oldGuest = activeGuest))
        }
    }

    val acceptMultiGuestAction = acceptMultiGuestSubject.withLatestFrom(
        selectedGuestSubject,
        BiFunction { _: Unit, guest: SnsVideoGuestBroadcast ->
            GuestSelectedAction.AcceptGuestBroadcast(guest = guest)
        }
    )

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
            guestRepository
                .acceptGuestBroadcastRequest(acceptAction.guest.objectId)
                .subscribeOn(Schedulers.io())
                .map {
                    GuestActionResult(guestName = guestName, guestError = null)
                }
                .onErrorReturn {
                    GuestActionResult(guestName = guestName, guestError = it)
                }
        }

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
                    oldBroadcastId = activeGuestBroadcastId,
                    newBroadcastId = newGuestBroadcastId
                )
                .subscribeOn(Schedulers.io())
                .map { GuestActionResult(guestName = guestName, guestError = null) }
                .onErrorReturn { GuestActionResult(guestName, it) }
        }

    val confirmGuestAction = selectedGuestAction.ofType(GuestSelectedAction.AddGuestConfirmAction::class.java)
    val guestActionResult = Observable.merge(acceptGuest, replaceGuest)

    /**
     * Emits once, on the first event for the current user, then completes.
     */
    var showFirstGuestRequestTooltip = isGuestStreamingEnabled.switchIfTrue {
        guestEvents
            .map { isCurrentUser(it) }
    }
        .filter { it }
        .map { it }
        .firstElement()
        .toObservable()

    private val updateGuestDisplaySubject = PublishSubject.create<GuestDisplay>()
    private val updateGuestDisplay = updateGuestDisplaySubject
        .hide()
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .flatMap { newGuestDisplay ->
            guestDisplay.take(1).flatMap {
                updateGuestDisplayRequest(newGuestDisplay, it)
            }.subscribeOn(Schedulers.io())
        }

    var guestDisplay = broadcastId.switchMap { broadcastId ->
        Observable.merge(
            updateGuestDisplay,
            metadataRepository.getGuestDisplay(broadcastId)
        )
    }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val guestDisplayChangeFailedSubject: PublishSubject<Unit> = PublishSubject.create()
    private val guestDisplayChangeFailed = guestDisplayChangeFailedSubject
        .hide()
        .debounce(2, TimeUnit.SECONDS)
        .observeOn(Schedulers.io())

    var lastGuestBroadcastMode: BroadcastMode = BroadcastMode.Default

    /**
     * Recomputed when the status list, the display or the config changes.
     */
    private val _guestBroadcastMode = Observable.combineLatest(
        activeGuestStatuses,
        guestDisplay,
        multiGuestConfig,
        Function3 { uids: List<GuestContentStatus>, guestDisplay: GuestDisplay, multiGuestConfig: MultiGuestConfig ->
            guestBroadcastModeFor(uids, guestDisplay, multiGuestConfig)
        }
    )

    val guestBroadcastMode: Observable<BroadcastMode> = _guestBroadcastMode
        .distinctUntilChanged()
        .doOnNext {
            if (isDebugging) {
                Log.i(TAG, "broadcast mode changed $it")
            }
            // Updated only while guestBroadcastMode has a subscriber.
            lastGuestBroadcastMode = it
        }
        .replay(1)
        .refCount()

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

    val guestViewerIconEnabled = liveConfig.map { it.guestViewerIconEnabled }

    val vipUiDecorationEnabled: Observable<Boolean> = guestVipDecorationUseCase.isVipUiDecorationEnabled()

    val guestViewerVipBadgeEnabled = guestBroadcastMode.switchMap { guestMode: BroadcastMode ->
        guestVipDecorationUseCase.isViewerVipDecorationEnabled(guestMode)
    }.distinctUntilChanged()

    val activeGuestDataUpdated = activeGuestUpdatedSubject
        .filter { it.status == "active" }
        .map { GuestContentStatus.Broadcasting(it.streamUid, it, isCurrentUser(it)) }

    val showLocation: Observable<Boolean> = liveConfig.map {
        it.isLocationDisplayEnabled
    }

    val guestMuteUpdated: Observable<Pair<Int, Boolean>> = isGuestMuteEnabled
        .switchMap { isEnabled ->
            if (isEnabled) {
                activeGuestUpdatedSubject
                    .map { it.streamUid to it.isMuted }
            } else {
                // Checked once each time muting turns off. Only a lone guest is considered.
                val soloActiveGuest = activeGuestList.get()
                    .takeIf { it.size == 1 }
                    ?.firstOrNull()
                    ?.getActiveGuest()
                if (soloActiveGuest != null && soloActiveGuest.isMuted) {
                    if (isBroadcaster) {
                        // A muted solo guest is unmuted once guest muting is no longer enabled
                        toggleMuteGuest(soloActiveGuest)
                    }
                    // All subscribers are told the guest is unmuted. Only the broadcaster sends
                    // the toggle.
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
     * Keeps only updates for the current user's own stream.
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
     * Taps on a uid that is not an active guest are ignored.
     */
    val onGuestBroadcastSelected = Observable.merge(guestSelectedInNonLargeLayout, guestLargeNameBubbleSelectedSubject)
        .flatMap { guestUid ->
            getActiveGuestUserDetails(guestUid)?.let {
                Observable.just(it)
            } ?: Observable.empty()
        }

    val guestGiftSelected = PublishSubject.create<Int>()

    val onGuestGiftSelected: Observable<SnsUserDetails> = guestGiftSelected.switchMap { guestUid ->
        getActiveGuestUserDetails(guestUid)?.let {
            Observable.just(it)
        } ?: Observable.empty()
    }

    private val onOutsideGuestClickedSubject = PublishSubject.create<Unit>()
    /**
     * In the large single-guest layout a tap on the guest counts as an outside tap.
     */
    val onGuestOutsideSelected = onOutsideGuestClickedSubject.mergeWith(guestSelectedInLargeLayout.map { Unit })

    /**
     * Holds an empty Option until events are set. Audio events stay empty until both this and the
     * indication config are defined.
     */
    var videoEvents = BehaviorSubject.createDefault<Option<RxVideoEvents>>(Option.empty())

    val isAudioVolumeIndicationEnabled = guestAudioVolumeIndicationUseCase.isAudioVolumeIndicationEnabled(
        guestBroadcastMode,
        multiGuestConfig
    )

    val audioVolumeIndicationConfig = switchIfTrueOrElseEmptyOption(
        isAudioVolumeIndicationEnabled
    ) {
        liveConfig.map { it.multiGuestConfig.audioVolumeIndicationConfig.toOption() }
    }

    val audioEvents: Observable<AudioVolumeEvent> = switchIfDefinedOrElseEmpty(
        audioVolumeIndicationConfig
    ) { config ->
        switchIfDefinedOrElseEmpty(videoEvents) { events -> events.audioVolumeEvents(config) }
    }.share()

    val audioVolumeIndicationUpdateStreamer =
        audioEvents.map(guestAudioVolumeIndicationUseCase.mapSpeakerRatios)

    val audioVolumeIndicationUpdateViewer =
        audioEvents.map(guestAudioVolumeIndicationUseCase.mapLoudestSpeaker)
}
