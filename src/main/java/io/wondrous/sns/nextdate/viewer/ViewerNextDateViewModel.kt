/*
 * Runs the viewer side of a next|date game inside a broadcast: whether the current viewer may join
 * the contestant queue, where they stand in it, and the blind-date pixelation fade and
 * face-tracking feeds for the view. Game data enters through setGameData, which
 * onJoinBroadcastChannel calls after onNextDateGameStatus. It is pushed both to a LiveData and to
 * a BehaviorSubject, and joinStatus folds it together with profile eligibility, roadblock checks
 * and the join-button config into one integer code. Plain Boolean flags such as streamingNow,
 * joinedQueue, wasParticipant and gameEnded are changed by queue and contestant callbacks. Each
 * change must be followed by updateJoin.call(), because joinStatus cannot observe the flags
 * themselves. One-shot SingleEventLiveData fields carry dialogs and errors to the view, and the
 * blur timer, face tracking and private metadata subscriptions keep their own handles so each can
 * be cancelled alone.
 */
package io.wondrous.sns.nextdate.viewer

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.androidx.lifecycle.combineWith
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.meetme.util.androidx.lifecycle.toObservable
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException
import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinUnsupportedFeatureException
import io.wondrous.sns.data.exception.nextdate.NextDateOutOfVotesLimitException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.nextdate.SnsBlindDateBlurData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameUser
import io.wondrous.sns.data.model.nextdate.SnsNextDateQueueInfo
import io.wondrous.sns.data.model.nextdate.canAnyoneJoin
import io.wondrous.sns.data.model.nextdate.canJoin
import io.wondrous.sns.data.model.nextdate.isLocationFilterEnabled
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.nextdate.NextDateState
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.nextdate.util.NextDateRoadblock
import io.wondrous.sns.profile.roadblock.common.ProfileRoadblockTriggerUseCase
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.rx.ErrorSafeConsumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnNext
import unnamed.BundleHelper
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import unnamed.UnsignedIntConverter
import io.wondrous.sns.util.SnsClock

/**
 * Passes the shared repositories and helpers up to NextDateViewModel; only the tracker, metadata
 * repository and tooltip preference are kept as fields here.
 */
class ViewerNextDateViewModel @Inject constructor(
    nextDateRepository: NextDateRepository,
    configRepository: ConfigRepository,
    rxTransformer: RxTransformer,
    appSpecifics: SnsAppSpecifics,
    snsClock: SnsClock,
    private val snsTracker: SnsTracker,
    private val metadataRepository: MetadataRepository,
    profileRepository: ProfileRepository,
    snsProfileRepository: SnsProfileRepository,
    private val joinTooltipPreference: JoinTooltipPreference,
    features: SnsFeatures,
    roadblockTriggerUseCase: ProfileRoadblockTriggerUseCase
) : NextDateViewModel(nextDateRepository, configRepository, profileRepository, rxTransformer, appSpecifics, snsClock) {

    /**
     * replay(1).refCount() shares one upstream profile subscription among all subscribers and
     * hands the latest profile to late subscribers; upstream is dropped when the last subscriber
     * leaves.
     */
    private val profile: Observable<Profile> = snsProfileRepository.getCurrentProfile()
        .filterValue()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Methods that read currentUserDetails.value get null until the first profile arrives, and
     * their ?.let blocks then do nothing.
     */
    private val currentUserDetails = profile.toLiveDataStream()

    /**
     * State that is used to track whether a tooltip should be hidden (should occur in the scenario where the tooltip
     * is showing and the game status changes)
     */
    private val _hideJoinTooltip = MediatorLiveData<Boolean>()
    /**
     * Observers receive null, not false, as the hide signal (see the init block and
     * onJoinRequest).
     */
    val hideJoinTooltip = _hideJoinTooltip as LiveData<Boolean>

    private val _activateGame = SingleEventLiveData<Void?>()
    private val _queueInfo = MutableLiveData<SnsNextDateQueueInfo>()
    private val _userAddress = MutableLiveData<String>()
    private val _state = MutableLiveData<NextDateState>()

    /**
     * Set only through setCouldParticipate; onContestantEnd reads it to decide whether the viewer
     * may play again.
     */
    private var couldParticipate: Boolean = false
    /**
     * While true, joinStatus reports 7 whatever else holds; only onGameActivated clears it.
     */
    private var gameEnded: Boolean = false
    private var joinedQueue: Boolean = false
    private var streamingNow: Boolean = false
    private var wasParticipant: Boolean = false
    /**
     * Once the server reports the vote limit, loveometerVote returns early until the next
     * contestant starts or the game ends.
     */
    private var isLoveMeterVotesLimitReached: Boolean = false
    /**
     * Lets the first join attempt without an active contestant show a snackbar instead of joining;
     * reset when the game ends.
     */
    private var joinLineSnackbarWasShown: Boolean = false

    /**
     * Read by joinToQueue and leaveDateQueue; setGameId can set it without new game data.
     */
    private val gameId: MutableLiveData<String> = MutableLiveData()
    private val gameData = MutableLiveData<SnsNextDateGameData>()

    /**
     * Rx mirror of gameData that drives the roadblock and join-button pipelines; BehaviorSubject
     * gives the latest game data to each new subscriber.
     */
    private val gameDataSubject: BehaviorSubject<SnsNextDateGameData> = BehaviorSubject.create()

    val activateGame: LiveData<Void?> get() = _activateGame

    val queueInfo: LiveData<SnsNextDateQueueInfo> = _queueInfo

    /**
     * LiveData for user address
     */
    val userAddress: LiveData<String> = _userAddress

    /**
     * LiveData for view state
     */
    val viewState: LiveData<NextDateState> = _state

    private val _showJoinQueueToast = SingleEventLiveData<Void?>()
    val showJoinQueueToast: LiveData<Void?> = _showJoinQueueToast

    private val _wasParticipantDialog = SingleEventLiveData<Void?>()
    val wasParticipantDialog: LiveData<Void?> = _wasParticipantDialog

    private val _filtersErrorDialog = SingleEventLiveData<Void?>()
    val filtersErrorDialog: LiveData<Void?> = _filtersErrorDialog

    private val _hasStreamingPermissions = SingleEventLiveData<Void?>()
    val hasStreamingPermissionsToJoin: LiveData<Void?> get() = _hasStreamingPermissions

    private val _showRoadblock = SingleEventLiveData<String>()
    val showRoadblock: LiveData<String> get() = _showRoadblock

    private val _leaveGameDialog = SingleEventLiveData<Void?>()
    val leaveGameDialog: LiveData<Void?> = _leaveGameDialog

    private val _leaveQueueDialog = SingleEventLiveData<Void?>()
    val leaveQueueDialog: LiveData<Void?> = _leaveQueueDialog

    private val _joinLimitReachedError = SingleEventLiveData<Void?>()
    val joinQueueLimitReachedError: LiveData<Void?> = _joinLimitReachedError

    private val _unsupportedFeatureError = SingleEventLiveData<Void?>()
    val unsupportedFeatureError: LiveData<Void?> = _unsupportedFeatureError

    /**
     * Wrapped in LiveDataEvent instead of using SingleEventLiveData like the other dialog signals.
     */
    private val _leaveLineConfirmationDialog = MutableLiveData<LiveDataEvent<Unit>>()
    val leaveLineConfirmationDialog: LiveData<LiveDataEvent<Unit>> = _leaveLineConfirmationDialog

    /**
     * Stays null until setUserLocation; if the game filters by location, the eligibility check
     * asks for a location instead of running.
     */
    private var userLocation: Location? = null

    private val _joinLineSnackbar = SingleEventLiveData<Void?>()
    val joinLineSnackbar: LiveData<Void?> get() = _joinLineSnackbar

    /**
     * Receives each radius step of the blind-date fade-out computed in calculatePixelationRadius.
     */
    private val _applyVideoPixelation = MutableLiveData<Int>()
    val applyVideoPixelation: LiveData<Int> = _applyVideoPixelation

    private var blindDateBlurDisposable: Disposable? = null

    private val _applyFaceTracking = MutableLiveData<FaceDetectionEvent>()
    val applyFaceTracking: LiveData<FaceDetectionEvent> = _applyFaceTracking
    private var faceTrackingDisposable: Disposable? = null

    /**
     * Recomputed when game data or the profile changes; handleCanJoinAnyone also triggers the
     * profile check as a side effect, which may fill canJoinUser.
     */
    private val canJoinAnyone = gameData
        .combineWith(currentUserDetails) { nextDateGameData, _ ->
            handleCanJoinAnyone(nextDateGameData)
        }

    /**
     * Holds the result of the profile-specific filter check from fetchCanJoinFromProfile.
     */
    private val canJoinUser = MutableLiveData<Boolean>()

    // To be notified when Join Status requirements may be changed.
    private val updateJoin = SingleEventLiveData<Void?>()

    private val isRoadblockFeatureEnabled = features.isActive(SnsFeature.PROFILE_ROADBLOCK)

    /**
     * With the feature off this LiveData never gets a value, so its value stays null and the null
     * check in joinStatus skips the roadblock branch.
     */
    private val roadblockRequired: LiveData<Option<Int>> =
        if (isRoadblockFeatureEnabled) {
            val streamInteraction = roadblockTriggerUseCase.shouldShowRoadblock("streamInteraction")
            val nextDateFiltered = roadblockTriggerUseCase.shouldShowRoadblock("filteredNextDate")
            // combineLatest emits only after both trigger streams have emitted once;
            // autoConnect(1) connects on the first subscriber, and the connection is added to
            // disposables so it ends with the ViewModel.
            val shouldShowRoadblock = Observable.combineLatest(streamInteraction, nextDateFiltered) { stream, filtered ->
                NextDateRoadblock(stream, filtered)
            }.replay()
                .autoConnect(1) { disposables += it }
            // switchMap drops the previous inner subscription on new game data; because replay()
            // caches every past roadblock value, a new inner subscription replays them all and
            // ends on the latest.
            gameDataSubject.switchMap { gameData ->
                shouldShowRoadblock.map { roadblock ->
                    handleRoadblockRequired(gameData, roadblock).toOption()
                }
            }.toLiveDataStream()
        } else {
            MutableLiveData()
        }

    /**
     * lazy fixes the value at first read for the ViewModel's lifetime, so a read made before
     * nextDateConfig has a value keeps false.
     */
    private val queueCountForViewerEnabledDelegate: Lazy<Boolean> = lazy {
        nextDateConfig.value?.queueCountForViewerEnabled.orFalse()
    }

    private val isUnlimitedPlayEnabledDelegate: Lazy<Boolean> = lazy {
        nextDateConfig.value?.isUnlimitedPlayEnabled.orFalse()
    }

    /**
     * Each game data emission resubscribes to the config stream, so the flag follows later config
     * updates too.
     */
    private val joinButtonEnabled = gameDataSubject
        .logOnNext(TAG) { "Game data: $it" }
        .switchMap { nextDateConfigObservable }
        .map { it.joinButtonEnabled }
        .toLiveDataStream()

    /**
     * Join status values: 0 join, 1 no filters match, 2 in queue (leave), 3 live, 4 was participant,
     * 5 stream interaction roadblock, 6 filtered next|date roadblock, 7 join disabled.
     */
    var joinStatus: LiveData<Int> = CompositeLiveData.zip(
        false,
        updateJoin,
        canJoinAnyone,
        canJoinUser,
        roadblockRequired,
        joinButtonEnabled
    ) { _, canJoinAnyone, canJoinUser, roadblockRequired, joinButtonEnabled ->
        when {
            // The first matching branch wins, so the order sets priority: a viewer who is in the
            // queue and also fails filters gets 2, not 1, and an ended game gives 7 even while
            // streaming.
            joinButtonEnabled == false || gameEnded -> 7
            streamingNow -> 3
            wasParticipant -> 4
            joinedQueue -> 2
            // Holds 5 or 6 from handleRoadblockRequired.
            roadblockRequired != null && roadblockRequired.isDefined -> roadblockRequired.get()
            // A missing (null) eligibility value counts as false here, so 1 shows until one of the
            // checks returns true.
            !canJoinAnyone.orFalse() && !canJoinUser.orFalse() -> 1
            else -> 0
        }
    }.distinctUntilChanged()

    /**
     * Rx form of joinStatus for non-LiveData consumers, shared through refCount and replaying the
     * last code.
     */
    val viewerJoinStatusObservable: Observable<Int> = joinStatus
        .toObservable()
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Both sources call the same check, so the decision is made as soon as config and status are
     * both known.
     */
    val showJoinTooltip: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(joinStatus) {
            checkTooltipShowing(this)
        }
        addSource(nextDateConfig) {
            checkTooltipShowing(this)
        }
    }

    /**
     * Shows the tooltip at most once per ViewModel. When the config and preference allow it, it
     * waits for status 0, shows it, detaches both sources and records the timestamp for the
     * interval check. When they don't, it detaches at once and never shows.
     */
    private fun checkTooltipShowing(tooltip: MediatorLiveData<Boolean>) {
        val config = nextDateConfig.value
        val joinStatus = joinStatus.value
        if (config != null && joinStatus != null) {
            // All three must hold: the join button enabled, the tooltip enabled in config, and the
            // preference saying the interval in minutes has passed.
            val shouldShow =
                config.joinButtonEnabled && config.joinTooltipEnabled &&
                    joinTooltipPreference.shouldShow(config.joinTooltipIntervalInMinutes)
            if (shouldShow) {
                if (joinStatus == 0) {
                    tooltip.value = true
                    tooltip.removeSource(nextDateConfig)
                    // Qualified with this@ because the local val joinStatus shadows the property.
                    tooltip.removeSource(this@ViewerNextDateViewModel.joinStatus)
                    joinTooltipPreference.updateTooltipTimestamp()
                }
            } else {
                // Detaching here stops later config or status changes from showing the tooltip.
                tooltip.removeSource(nextDateConfig)
                tooltip.removeSource(this@ViewerNextDateViewModel.joinStatus)
            }
        }
    }

    init {
        // Runs after showJoinTooltip is built, since initializers run in declaration order; the
        // first time status leaves 0 while the tooltip shows, it signals hide and stops listening.
        _hideJoinTooltip.addSource(joinStatus) {
            if (showJoinTooltip.value.orFalse() && joinStatus.value?.equals(0).orFalse().not()) {
                _hideJoinTooltip.value = null
                _hideJoinTooltip.removeSource(joinStatus)
            }
        }
    }

    /**
     * Cancels the pixelation countdown; also called from the countdown's completion and before
     * starting a new one.
     */
    fun resetBlindDateBlurDisposable() {
        blindDateBlurDisposable?.dispose()
        blindDateBlurDisposable = null
    }

    private fun disposeFaceTracking() {
        faceTrackingDisposable?.dispose()
        faceTrackingDisposable = null
    }

    /**
     * Needs both game data and the profile, otherwise does nothing. A location-filtered game with
     * no known location emits USER_LOCATION_REQUEST instead, and setUserLocation reruns this
     * later.
     */
    private fun fetchCanJoinFromProfile() {
        gameData.value?.let { gameData ->
            currentUserDetails.value?.let { profile ->
                if (gameData.isLocationFilterEnabled() && userLocation == null) {
                    _state.value = NextDateState.USER_LOCATION_REQUEST
                } else {
                    canJoinUser.value = gameData.canJoin(
                        SnsNextDateGameUser(profile.gender, profile.searchGender, profile.age, userLocation)
                    )
                }
            }
        }
    }

    /**
     * Returns a faceTrackingConfig which facetracking has to apply.
     * FaceTracking is absent if a faceTrackingConfig is absent.
     */
    private fun getFaceTrackingConfig() = nextDateConfig.value?.faceObscureConfig

    private fun getQueueCountForViewerEnabled() = queueCountForViewerEnabledDelegate.value

    /**
     * Returning false while starting the profile check lets canJoinUser decide eligibility for
     * restricted games.
     */
    private fun handleCanJoinAnyone(gameData: SnsNextDateGameData): Boolean {
        return when {
            gameData.canAnyoneJoin() -> true
            else -> {
                fetchCanJoinFromProfile()
                false
            }
        }
    }

    /**
     * The stream-interaction roadblock applies to open games (5) and the filtered roadblock to
     * games with filters (6); when both apply, 5 wins because it is tested first.
     */
    private fun handleRoadblockRequired(
        gameData: SnsNextDateGameData,
        roadblock: NextDateRoadblock
    ): Int? {
        return when {
            roadblock.streamInteraction && gameData.canAnyoneJoin() -> 5
            roadblock.nextDateFiltered && gameData.isAnyFiltersEnabled() -> 6
            else -> null
        }
    }

    private fun isUnlimitedPlayEnabled() = isUnlimitedPlayEnabledDelegate.value

    /**
     * If the streamer rejects the radius, the viewer leaves the queue rather than continuing
     * unblurred.
     */
    private fun onBlurDataReceived(streamer: VideoStreamer, it: SnsBlindDateBlurData) {
        if (!streamer.setPixelationRadius(it.blurRadius)) {
            if (appSpecifics.isDebugging) {
                Log.e(TAG, "video-preprocessing library wasn't initialized successfully")
            }
            resetBlindDateBlurDisposable()
            leaveDateQueue()
        } else {
            // calculate pixelation radius based on the round time left
            calculatePixelationRadius(it)
        }
    }

    /**
     * Example: 60 s left, 20 s fade, radius 50 gives delta round(2.5)=3; the full 50 is posted,
     * and after 40 s the timer posts 49, 46, … 1 and stops. With 10 s left instead, 30 is posted
     * and the countdown starts at once: 29, 26, … 2.
     */
    private fun calculatePixelationRadius(it: SnsBlindDateBlurData) {
        resetBlindDateBlurDisposable()
        val timerSec = it.roundTimeLeft
        val fadeOutDurationSec = it.blurFadeOutDuration
        val fadeOutStartsInSec = timerSec - fadeOutDurationSec
        val delta = (it.blurRadius.toFloat() / fadeOutDurationSec).roundToInt()
        // When the fade has already begun, the starting radius is the seconds left times the
        // per-second step.
        val pixelation = if (fadeOutStartsInSec > 0) it.blurRadius else timerSec.toInt() * delta
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "apply video pixelation effect, radius: $pixelation, round time left: $timerSec")
        }
        if (appSpecifics.isDebugging && fadeOutStartsInSec > 0) {
            Log.v(TAG, "video pixelation effect will start to fade out in sec: $fadeOutStartsInSec")
        }
        _applyVideoPixelation.postValue(pixelation)
        // Each tick subtracts delta per elapsed second and one more; takeWhile ends the stream
        // before a negative radius, and completion clears the handle.
        val ku = Observable.interval(fadeOutStartsInSec, 1, TimeUnit.SECONDS)
            .map { (pixelation.toFloat() - delta * it).roundToInt() - 1 }
            .takeWhile { it >= 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    _applyVideoPixelation.postValue(it)
                },
                {
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "failed to fade out pixelation effect")
                    }
                },
                { resetBlindDateBlurDisposable() }
            )
        // Kept both in disposables and in its own handle, so resetBlindDateBlurDisposable can stop
        // this timer alone.
        addDisposable(ku)
        blindDateBlurDisposable = ku
    }

    /**
     * Replaces any earlier face-event subscription and subscribes only when a face-obscure config
     * exists; this handle is not in disposables, so onCleared disposes it.
     */
    fun applyFaceTracking(streamer: StreamingViewModel) {
        disposeFaceTracking()
        if (getFaceTrackingConfig() != null) {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Applying Face Tracking.")
            }
            faceTrackingDisposable = streamer.faceEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _applyFaceTracking.postValue(it)
                    },
                    {
                        Log.e(TAG, "Failed to apply Face Tracking.")
                    }
                )
        }
    }

    /**
     * Example: with roundTimeLeft 60 and 1500 ms spent fetching config, toSeconds truncates to 1
     * and the blur data carries 59. A failed fetch makes the viewer leave the queue.
     */
    fun applyVideoBlur(streamer: VideoStreamer, roundTimeLeft: Long) {
        val timer = snsClock.currentTime()
        disposables += configRepository.nextDateConfig
            .map { it.blindDateConfig }
            .map {
                val elapsedTimeSec = TimeUnit.MILLISECONDS.toSeconds(snsClock.currentTime() - timer)
                SnsBlindDateBlurData(roundTimeLeft - elapsedTimeSec, it.blurRadius, it.blurFadeOutDuration)
            }
            .doOnSubscribe {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "fetch Blind Date blur config data")
                }
            }
            .compose(rxTransformer.composeObservableSchedulers())
            .subscribe(
                { onBlurDataReceived(streamer, it) },
                {
                    leaveDateQueue()
                }
            )
    }

    /**
     * After the base cleanup it clears queue info, the vote limit and the snackbar flag, sets
     * gameEnded so the status becomes 7, and resets the join flags, which recomputes joinStatus.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        _queueInfo.value = NO_QUEUE_INFO
        isLoveMeterVotesLimitReached = false
        joinLineSnackbarWasShown = false
        gameEnded = true
        resetJoinStates()
    }

    /**
     * Fetches the next|date game of the broadcast for the current user and processes it (see onNextDateGameStatus)
     */
    fun fetchNextDateGameStatus(broadcastId: String, isGameActivated: Boolean, userStreamId: Int) {
        // Does nothing if the profile has not loaded yet.
        currentUserDetails.value?.let {
            fetchNextDateGameStatus(
                broadcastId,
                it.tmgUserId,
                isGameActivated,
                userStreamId
            )
        }
    }

    fun getCouldParticipate(): Boolean = couldParticipate

    fun getGameId(): String? {
        return gameData.value?.gameId
    }

    fun getCurrentUserDetails(): LiveData<Profile> = currentUserDetails

    fun getAddressFromUserProfile() {
        _userAddress.value = Users.formatUserLocation(currentUserDetails.value)
    }

    /**
     * Returns 0 when no face-obscure config exists.
     */
    fun getFaceTrackingBlurRadius() = getFaceTrackingConfig()?.blurRadius ?: 0

    fun isFaceTrackingEnabled(): Boolean {
        return getFaceTrackingConfig()?.let {
            it.enabled &&
                it.enabledForJuniorStreamerLevel &&
                it.enabledForJuniorViewerLevel
        }.orFalse()
    }

    /**
     * Handles a join request according to the current join status
     */
    fun onJoinRequest() {
        // Statuses 2, 3 and 7 raise no event here; 5 and 6 send the roadblock key that matches the
        // trigger checked in roadblockRequired.
        when (joinStatus.value) {
            4 -> _wasParticipantDialog.call()
            1 -> _filtersErrorDialog.call()
            0 -> _hasStreamingPermissions.call()
            5 -> _showRoadblock.value = "streamInteraction"
            6 -> _showRoadblock.value = "filteredNextDate"
        }
        if (showJoinTooltip.value.orFalse()) {
            _hideJoinTooltip.value = null
        }
    }

    fun onLeaveLineClick() {
        _leaveLineConfirmationDialog.value = LiveDataEvent(Unit)
    }

    /**
     * When activeContestantStreamId is -1, the first call only shows the snackbar, and later calls
     * join. Nothing happens without a gameId. userId 0 fails the check inside fromCallable, so the
     * join is never sent and onJoinError takes its generic branch. The join Single is built at
     * call time with the current blind-date value but subscribed only after the check passes.
     */
    fun joinToQueue(userId: Int) {
        if (activeContestantStreamId == -1 && !joinLineSnackbarWasShown) {
            _joinLineSnackbar.call()
            joinLineSnackbarWasShown = true
        } else {
            gameId.value?.let { gameId ->
                disposables += Completable.fromCallable {
                    check(userId != 0) { "Cannot join NextDate queue with userId 0" }
                }
                    .andThen(
                        nextDateRepository
                            .joinToDateQueue(
                                gameId,
                                UnsignedIntConverter.fromUnsignedInt(userId),
                                blindDateActivatedEvent.value
                            )
                            .compose(rxTransformer.composeSingleSchedulers())
                    )
                    .subscribe(
                        { onSuccessJoin(it) },
                        { onJoinError(it) }
                    )
            }
        }
    }

    fun loveometerVote(votesCount: Int, broadcastId: String, @TmgUserId broadcasterId: String) {
        // Skips the server call once the vote limit is known.
        if (isLoveMeterVotesLimitReached) {
            return
        }
        disposables += nextDateRepository
            .loveometerVote(votesCount, broadcastId, broadcasterId)
            .compose(rxTransformer.completableSchedulers())
            .subscribe(
                { },
                {
                    // The vote-limit error is not shown; it only sets the local flag.
                    if (it is NextDateOutOfVotesLimitException) {
                        isLoveMeterVotesLimitReached = true
                    } else {
                        errorMutable.value = it
                    }
                }
            )
    }

    /**
     * Flags and queue info change only after the server confirms; on failure they stay as they
     * were and the error is exposed.
     */
    fun leaveDateQueue() {
        gameId.value?.let { gameId ->
            disposables += nextDateRepository
                .leaveDateQueue(gameId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe(
                    {
                        joinedQueue = false
                        streamingNow = false
                        _queueInfo.value = NO_QUEUE_INFO
                        updateJoin.call()
                    },
                    { errorMutable.value = it }
                )
        }
    }

    /**
     * Face tracking is not in disposables, so it is disposed here before the base cleanup.
     */
    override fun onCleared() {
        disposeFaceTracking()
        super.onCleared()
    }

    /**
     * If contestant is broadcasting or in queue to broadcast we need to show a confirmation dialog
     */
    fun onCloseBroadcastAsContestant() {
        // Streaming takes priority over queued; with neither set, no dialog is raised.
        when {
            streamingNow -> _leaveGameDialog.call()
            joinedQueue -> _leaveQueueDialog.call()
        }
    }

    /**
     * Example: with unlimited play enabled and couldParticipate true, wasParticipant becomes false
     * and the viewer may rejoin; in any other combination it becomes true and status becomes 4.
     */
    override fun onContestantEnd(isCurrentUserContestant: Boolean) {
        super.onContestantEnd(isCurrentUserContestant)
        if (isCurrentUserContestant) {
            _queueInfo.value = NO_QUEUE_INFO
            streamingNow = false
            wasParticipant = !isUnlimitedPlayEnabled() || !couldParticipate
            updateJoin.call()
        }
    }

    override fun onContestantStart(
        message: NextDateContestantStartMessage,
        isCurrentUserContestant: Boolean
    ) {
        super.onContestantStart(message, isCurrentUserContestant)
        if (isCurrentUserContestant) {
            streamingNow = true
            joinedQueue = false
            updateJoin.call()
        }
        // The vote limit is reset for every new contestant, not only the current user.
        isLoveMeterVotesLimitReached = false
    }

    /**
     * Forwards the count only when config allows viewers to see it; that setting is cached on
     * first read.
     */
    override fun setQueueCount(queueCount: Int) {
        if (getQueueCountForViewerEnabled()) {
            super.setQueueCount(queueCount)
        }
    }

    /**
     * Clears gameEnded so joinStatus leaves 7 on the recompute triggered here.
     */
    fun onGameActivated() {
        gameEnded = false
        _queueInfo.value = NO_QUEUE_INFO
        updateJoin.call()
    }

    /**
     * @param isStreamingNow is true when the current user is the streaming contestant
     */
    fun onJoinBroadcastChannel(
        broadcastId: String,
        nextDateFeature: SnsNextDateFeature,
        isStreamingNow: Boolean
    ) {
        // Set before the client-status call so a join started meanwhile sends the current
        // blind-date flag.
        blindDateActivatedEvent.value = nextDateFeature.gameData.isBlindDateEnabled
        disposables += nextDateRepository
            .clientStatus(broadcastId)
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe(
                {
                    // Flags are cleared and then rebuilt from the server's client status. A queue
                    // position above 0 marks the viewer as queued unless they already took part.
                    resetJoinStates()
                    if (isStreamingNow) {
                        streamingNow = true
                    } else {
                        wasParticipant = it.wasParticipant
                        if (!wasParticipant && it.personalNumberInQueue > 0) {
                            joinedQueue = true
                            _queueInfo.value = SnsNextDateQueueInfo(it.personalNumberInQueue)
                        }
                    }

                    // Game data is set after the flags so the joinStatus update it triggers sees
                    // the rebuilt flags.
                    setQueueCount(nextDateFeature.queueCount)
                    setGameData(nextDateFeature.gameData)
                },
                { onJoinBroadcastError(it) }
            )
    }

    fun removeFaceTracking() {
        disposeFaceTracking()
    }

    fun setCouldParticipate(couldParticipate: Boolean) {
        this.couldParticipate = couldParticipate
    }

    /**
     * Updates the id, the blind-date flag, the LiveData and the Rx subject, so both the LiveData
     * and Rx branches of joinStatus get the new game.
     */
    fun setGameData(gameData: SnsNextDateGameData) {
        gameData.let {
            setGameId(it.gameId)
            blindDateActivatedEvent.value = gameData.isBlindDateEnabled
            this.gameData.value = it
            gameDataSubject.onNext(it)
        }
    }

    fun setGameId(gameId: String) {
        this.gameId.value = gameId
    }

    /**
     * A missing game deactivates it through deactivateGameEvent instead of being reported as an
     * error.
     */
    private fun onJoinBroadcastError(error: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "error on get viewer client-status: $error")
        }
        if (error is NextDateGameNotFoundException) {
            deactivateGameEvent.call()
        } else {
            errorMutable.value = error
        }
    }

    /**
     * Already-in-queue is ignored. Limit and unsupported-feature errors get their own events. Any
     * other error is exposed and clears queue info.
     */
    private fun onJoinError(it: Throwable) {
        when (it) {
            is NextDateInQueueException -> {
                // should be silent
            }
            is NextDateJoinQueueLimitException -> _joinLimitReachedError.call()
            is NextDateJoinUnsupportedFeatureException -> _unsupportedFeatureError.call()
            else -> {
                errorMutable.value = it
                _queueInfo.value = NO_QUEUE_INFO
            }
        }
    }

    /**
     * Marks the viewer as queued, recomputes joinStatus, publishes the server's queue position and
     * fires the confirmation toast.
     */
    private fun onSuccessJoin(queueInfo: SnsNextDateQueueInfo) {
        joinedQueue = true
        updateJoin.call()
        _queueInfo.value = queueInfo
        _showJoinQueueToast.call()
    }

    /**
     * If the game is not yet activated, _activateGame fires. The viewer counts as streaming only
     * when the contestant's stream client id equals userStreamId; setContestantData runs right
     * away while onJoinBroadcastChannel finishes later.
     */
    override fun onNextDateGameStatus(
        broadcastId: String,
        isGameActivated: Boolean,
        feature: SnsNextDateFeature,
        userStreamId: Int
    ) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Setting fetched next|date")
        }
        if (!isGameActivated) {
            _activateGame.call()
        }
        nextDateFeatureData.value = feature
        onJoinBroadcastChannel(
            broadcastId,
            feature,
            feature.contestantData != null &&
                userStreamId == feature.contestantData!!.streamClientId
        )
        setContestantData(
            isGameActivated,
            feature.contestantData
        )
    }

    /**
     * Clears all per-viewer flags and recomputes joinStatus; gameEnded is left alone.
     */
    private fun resetJoinStates() {
        wasParticipant = false
        streamingNow = false
        joinedQueue = false
        updateJoin.call()
    }

    /**
     * Reruns the eligibility check so a pending location-filter request can resolve.
     */
    fun setUserLocation(location: Location) {
        userLocation = location
        updateLocationChanged()
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "User location = $userLocation")
        }
    }

    private var privateMetadataDisposable: Disposable? = null

    /**
     * A call while a subscription is active returns early, ignoring its broadcastId; after
     * unsubscribeFromPrivateMetadata the old handle reports disposed, so the next call subscribes
     * again.
     */
    fun subscribeOnPrivateMetadata(broadcastId: String) {
        if (privateMetadataDisposable?.isDisposed == false) {
            return
        }
        // ErrorSafeConsumer sends exceptions thrown while handling a message to
        // trackRealtimeEventError with the message that caused them.
        val ku = metadataRepository.privateBroadcastMetadata(broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ErrorSafeConsumer.safeConsumer(
                    { event: RealtimeMessage ->
                        onPrivateMessageReceived(event)
                    },
                    { event: RealtimeMessage, error: RuntimeException ->
                        trackRealtimeEventError(event, error)
                    }
                )
            )
        addDisposable(ku)
        privateMetadataDisposable = ku
    }

    fun unsubscribeFromPrivateMetadata() {
        // The disposed handle is kept; its isDisposed flag is what lets subscribeOnPrivateMetadata
        // subscribe again.
        privateMetadataDisposable?.dispose()
    }

    /**
     * Only personal queue-position updates change state; error messages are tracked and other
     * message types are ignored.
     */
    private fun onPrivateMessageReceived(event: RealtimeMessage) {
        when {
            event is ErrorMessage -> trackRealtimeEventError(event, event.error)
            event.type == MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL -> {
                val queueInfo = event as NextDateQueueUpdatedPersonalMessage
                _queueInfo.value =
                    SnsNextDateQueueInfo(queueInfo.numberInQueue)
            }
        }
    }

    private fun trackRealtimeEventError(event: RealtimeMessage, error: Exception) {
        // Records the exception itself and a separate event carrying the message type and error
        // text.
        snsTracker.trackException(error)
        snsTracker.track(
            "Realtime Event Error",
            BundleHelper.builder()
                .putString("event.type", event.type.toString())
                .putString("error", error.message)
                .build()
        )
    }

    private fun updateLocationChanged() {
        // Location changes matter only to the profile-based eligibility check.
        fetchCanJoinFromProfile()
    }

    companion object {
        private const val TAG = "ViewerNextDateViewModel"

        /**
         * Position 0 stands for not being in the queue, matching the personalNumberInQueue > 0
         * test in onJoinBroadcastChannel.
         */
        val NO_QUEUE_INFO = SnsNextDateQueueInfo(0)
    }
}
