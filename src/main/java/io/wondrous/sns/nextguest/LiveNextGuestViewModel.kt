/*
 * Keeps one broadcast's next guest game as a single replayed stream, gameState. That stream is
 * merged from the feature status fetched per broadcast id, the realtime messages and the outcomes
 * of user actions. Action methods push into private subjects, and each subject turns into
 * gameController calls whose errors go to failure subjects instead of ending the streams.
 * currentGameState holds the last emitted state so actions can read it synchronously; it is
 * written only while gameState has a subscriber. The viewer's join state is built the same way
 * into viewerJoinState, with lastJoinState as its memory. Callers set the broadcaster flag and
 * subscribe a broadcast id before acting.
 */
package io.wondrous.sns.nextguest

import android.util.Log

import androidx.lifecycle.ViewModel

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.NextGuestConfig
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantEndMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestEndedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestStartedMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.nextguest.usecase.NextGuestJoinButtonUseCase

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import sns.option.Option
import sns.option.toOption

/**
 * The name the older pieces of this view model use for it.
 */
typealias NextGuestLiveViewModel = LiveNextGuestViewModel

/**
 * The next guest game of one broadcast ([subscribeToBroadcast]): its state, built from the
 * game's feature status and realtime messages, and the broadcaster's and viewers' actions on it.
 * The broadcaster starts, updates, advances and ends the game; a viewer joins and leaves its queue
 * and takes the guest box when called.
 */
class LiveNextGuestViewModel @Inject constructor(
    appSpecifics: SnsAppSpecifics,
    snsFeatures: SnsFeatures,
    configRepository: ConfigRepository,
    internal val gameController: NextGuestGameController,
    private val nuePreference: NextGuestNuePreference,
    private val joinTooltipPreference: NextGuestJoinTooltipPreference,
    joinButtonUseCase: NextGuestJoinButtonUseCase,
    snsProfileRepository: SnsProfileRepository
) : ViewModel(), NextGuestViewModel {

    /**
     * Holds only the subscriptions this view model starts itself: the broadcaster's automatic
     * next-contestant calls from init and the NUE dialog check. The exposed streams are disposed
     * by their observers.
     */
    private val disposables = CompositeDisposable()

    internal val isDebugging: Boolean = appSpecifics.isDebugging

    internal val isNextGuestFeatureSupported: Boolean = snsFeatures.isActive(SnsFeature.NEXT_GUEST)

    /** Whether this user is the broadcaster; read on each action, so set it first. */
    internal var isBroadcaster: Boolean = false
        /**
         * Only setBroadcaster changes it. Streams read it when an event passes, so a change
         * applies from the next event on.
         */
        private set

    /** The viewer's own stream id, once subscribed to the broadcast's stream. */
    private var userStreamClientId: Int = NextGuestState.NO_STREAM_ID

    /** The contestants' streams that are available to show. */
    private val availableStreamUids = mutableSetOf<Int>()

    /** True while a contestant start waits for the previous contestant's end animation. */
    internal val isStartContestantMessagePostponed = AtomicBoolean(false)

    /**
     * Emits on each onContestantAnimationEnded call. It both releases a held contestant start and
     * turns a ContestantEndAnimation state into ContestantLeftBox.
     */
    internal val contestantAnimationEndedSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Null until gameState first emits; written only in gameState's doOnNext. The Unknown state
     * added by startWith comes after that step, so it is never stored here.
     */
    internal val currentGameState = AtomicReference<NextGuestState?>(null)

    /**
     * Starts at None and goes back to None on unsubscribe. As a BehaviorSubject it hands the
     * current id to each late subscriber.
     */
    private val broadcastIdSubject = BehaviorSubject.createDefault<Option<String>>(Option.None)

    /**
     * Repeats are dropped, so subscribing again to the same id does not restart the per-broadcast
     * streams.
     */
    internal val broadcastId: Observable<String> = broadcastIdSubject
        .distinctUntilChanged()
        .filter(NextGuestLiveViewModelBroadcastId1)
        .map(NextGuestLiveViewModelBroadcastId2)

    /**
     * Each reconnection fetches the current broadcast's feature status again.
     */
    private val reconnectedSubject = PublishSubject.create<Unit>()

    /**
     * An error becomes an empty stream, so dependants see no config rather than an error.
     * replay(1) with refCount shares one upstream subscription and replays the latest config to
     * later subscribers.
     */
    private val config: Observable<NextGuestConfig> = configRepository.nextGuestConfig
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext(Observable.empty())
        .replay(1)
        .refCount()

    /**
     * Uses the first config's timeout. It falls back to DEFAULT_LOADING_TIMEOUT_SEC when the
     * selector gives null or the config stream completes empty, e.g. after a config error.
     */
    private val loadingTimeout: Observable<Int> = config
        .map { LoadingTimeoutSelector(it) ?: DEFAULT_LOADING_TIMEOUT_SEC }
        .take(1)
        .defaultIfEmpty(DEFAULT_LOADING_TIMEOUT_SEC)

    /** The game's public and personal realtime messages of the current broadcast. */
    internal val realtimeMessages: Observable<NextGuestRealtimeMessage> = broadcastId
        .switchMap { id ->
            gameController.realtimeMessages(id)
                .mergeWith(gameController.privateRealtimeMessages(id))
                .toObservable()
                .takeUntil(broadcastIdSubject.filter { it.orNull() == null })
        }
        .share()

    /** The feature status of the current broadcast, again after a reconnection. */
    private val feature: Observable<Option<SnsNextGuestFeature>> = Observable
        .combineLatest(broadcastId, reconnectedSubject.startWith(Unit)) { id: String, _: Unit -> id }
        .switchMap { id ->
            snsProfileRepository.currentUserId()
                .take(1)
                .switchMap(FeatureStatusForBroadcast(this, id))
                .map { @Suppress("UNCHECKED_CAST") (it as Option<SnsNextGuestFeature>) }
        }
        .share()

    // Actions

    private val startClickedSubject = PublishSubject.create<Unit>()
    private val finishClickedSubject = PublishSubject.create<Unit>()
    private val nextContestantClickedSubject = PublishSubject.create<Unit>()
    private val saveSettingsSubject = PublishSubject.create<NextGuestHostSettings>()
    private val contestantLoadedSubject = PublishSubject.create<String>()
    private val loadingTimeoutSubject = PublishSubject.create<Unit>()
    private val broadcastEndedSubject = PublishSubject.create<Unit>()
    private val joinQueueSubject = PublishSubject.create<Unit>()
    private val leaveQueueSubject = PublishSubject.create<Unit>()
    private val alternativeBroadcastEndedSubject = PublishSubject.create<Int>()

    /**
     * Failures go to these subjects rather than erroring the streams, so one failed call does not
     * end gameState or viewerJoinState.
     */
    private val startGameFailedSubject = PublishSubject.create<Throwable>()
    private val viewerJoinFailedSubject = PublishSubject.create<Throwable>()
    private val generalErrorSubject = PublishSubject.create<Throwable>()
    private val showJoinLineSnackbarSubject = PublishSubject.create<Unit>()
    /**
     * Emits only from onNextGuestStartClicked, after the NUE check passes.
     */
    private val nueDialogSubject = PublishSubject.create<Unit>()

    // Game state

    private val startedByBroadcaster: Observable<NextGuestState> = startClickedSubject
        .switchMap { broadcastId.take(1) }
        .switchMap { id ->
            gameController.startGame(id)
                .map<NextGuestState>(NextGuestLiveViewModelBroadcasterStartGame1)
                .doOnError { startGameFailedSubject.onNext(it) }
                .onErrorResumeNext(Observable.empty())
        }

    /**
     * The broadcast id is taken as it stands at the tap. The end call is a Completable, so andThen
     * turns its completion into one value that GameEndedOnUnit maps to a state. A failure goes to
     * generalError and emits nothing.
     */
    private val endedByBroadcaster: Observable<NextGuestState> = finishClickedSubject
        .switchMap { broadcastId.take(1) }
        .switchMap { id ->
            gameController.endGame(id)
                .andThen(Observable.just(Unit))
                .map<NextGuestState>(GameEndedOnUnit)
                .doOnError { generalErrorSubject.onNext(it) }
                .onErrorResumeNext(Observable.empty())
        }

    /** A feature found on the broadcast: the waiting game, then its contestant if there is one. */
    private val featureState: Observable<NextGuestState> = feature
        .switchMap { option ->
            val current = option.orNull()
            // A broadcast without the feature means the game is over.
            if (current == null) {
                Observable.just<NextGuestState>(NextGuestState.GameEnded)
            } else {
                // With a feature present, its states are built only after the loading timeout is
                // known.
                loadingTimeout.switchMap { timeout -> featureStates(current, timeout) }
            }
        }

    /** A contestant start, held back while the previous contestant's end animation plays. */
    private val contestantStart: Observable<NextGuestState> = loadingTimeout
        .switchMap { timeout ->
            realtimeMessages
                .ofType(NextGuestContestantStartMessage::class.java)
                .concatMap { message ->
                    val state = currentGameState.get()
                    // When the current state passes NextGuestLiveViewModelContestantStartEvent1_1,
                    // the start is held. The flag is set on subscribe, delaySubscription waits for
                    // the next animation-ended signal, and the flag clears as the message emits.
                    // concatMap keeps later starts queued behind a held one.
                    if (state != null && NextGuestLiveViewModelContestantStartEvent1_1(state)) {
                        Observable.just(message)
                            .doOnSubscribe { isStartContestantMessagePostponed.set(true) }
                            .delaySubscription(contestantAnimationEndedSubject)
                            .doOnNext { isStartContestantMessagePostponed.set(false) }
                    } else {
                        // In any other state the start passes at once.
                        Observable.just(message)
                    }
                }
                .map(NextGuestLiveViewModelContestantStartEvent1_3(this, timeout))
        }

    /** Contestant loaded: in the box; the broadcaster accepts the round. */
    private val contestantLoaded: Observable<NextGuestState> = contestantLoadedSubject
        .switchMap { loadedBroadcastId ->
            val state = currentGameState.get()
            // A loaded signal counts only while the state is Loading; in any other state it is
            // ignored.
            if (state is NextGuestState.Loading) {
                // Only the broadcaster accepts the round on the server; for a viewer this step
                // completes at once. A failed accept is reported to generalError, but the
                // contestant still moves into the box.
                val accept = if (isBroadcaster) gameController.acceptRound(loadedBroadcastId, state.gameId) else Completable.complete()
                accept
                    .doOnError { generalErrorSubject.onNext(it) }
                    .onErrorComplete()
                    .andThen(
                        Observable.just<NextGuestState>(
                            NextGuestState.ContestantInBox(state.gameId, state.contestantData, state.isCurrentUser)
                        )
                    )
            } else {
                Observable.empty()
            }
        }

    /**
     * Each end message becomes ContestantEndAnimation carrying the message's game id, stream
     * client id and reason.
     */
    private val contestantEnd: Observable<NextGuestState> = realtimeMessages
        .ofType(NextGuestContestantEndMessage::class.java)
        .map { NextGuestState.ContestantEndAnimation(it.gameId, it.streamClientId, it.reason) }

    /**
     * Acts only when the current state is ContestantEndAnimation, and is dropped while a
     * contestant start is flagged as held.
     */
    private val contestantAnimationEnded: Observable<NextGuestState> = contestantAnimationEndedSubject
        .map { currentGameState.get() }
        .ofType(NextGuestState.ContestantEndAnimation::class.java)
        .filter { !isStartContestantMessagePostponed.get() }
        .map { NextGuestState.ContestantLeftBox(it.gameId, it.contestantStreamClientId, it.endReason) }

    /**
     * distinctUntilChanged drops a state equal to the one before it. startWith gives subscribers
     * Unknown before any source emits, and replay(1) with refCount shares one subscription and
     * replays the latest state.
     */
    override val gameState: Observable<NextGuestState> = Observable
        .mergeArray(
            featureState,
            startedByBroadcaster,
            realtimeMessages.ofType(NextGuestStartedMessage::class.java).map { NextGuestState.Waiting(it.nextGuestGameData.gameId) },
            contestantStart,
            contestantLoaded,
            contestantEnd,
            contestantAnimationEnded,
            realtimeMessages.ofType(NextGuestEndedMessage::class.java).map(GameEndedOnEndMessage),
            endedByBroadcaster,
            broadcastEndedSubject.map(GameEndedOnUnit)
        )
        .distinctUntilChanged()
        .doOnNext {
            if (isDebugging) Log.i(TAG, "gameState = $it")
            // Stored before downstream observers see the state, so code reacting to an emission
            // already reads the new state from currentGameState.
            currentGameState.set(it)
        }
        .startWith(NextGuestState.Unknown)
        .replay(1)
        .refCount()

    private fun featureStates(current: SnsNextGuestFeature, loadingTimeout: Int): Observable<NextGuestState> {
        val gameId = current.gameData.gameId
        // Waiting is skipped while a game is already running, so a feature re-fetch after a
        // reconnection does not reset a game in progress.
        val waiting: Observable<NextGuestState> =
            if (currentGameState.get()?.let(::isGameActive) == true) Observable.empty()
            else Observable.just(NextGuestState.Waiting(gameId))
        // With no contestant in the feature, only the waiting state is given.
        val contestant = current.contestantData ?: return waiting
        // The viewer who is the contestant goes straight into the box; everyone else sees Loading
        // with the timeout. Example: contestant stream id 42 with userStreamClientId 42 gives
        // ContestantInBox(gameId, contestant, true). Before onViewerSubscribed no stream counts as
        // the viewer's.
        val contestantState = if (isCurrentUser(contestant.streamClientId)) {
            NextGuestState.ContestantInBox(gameId, contestant, true)
        } else {
            NextGuestState.Loading(gameId, contestant, loadingTimeout)
        }
        // concatWith keeps Waiting ahead of the contestant state.
        return waiting.concatWith(Observable.just(contestantState))
    }

    /** Whether [state] is a running game. */
    internal fun isGameActive(state: NextGuestState): Boolean =
        state !is NextGuestState.Unknown && state !is NextGuestState.GameEnded

    /** Whether [streamClientId] is this viewer's own stream. */
    internal fun isCurrentUser(streamClientId: Int): Boolean =
        streamClientId != NextGuestState.NO_STREAM_ID && streamClientId == userStreamClientId

    /** The contestant start messages, each held back until the running end animation is over. */
    internal fun postponeContestantStartEvent(): Observable<NextGuestContestantStartMessage> = realtimeMessages
        .ofType(NextGuestContestantStartMessage::class.java)
        .doOnSubscribe { isStartContestantMessagePostponed.set(true) }
        .concatMap { Observable.just(it).delaySubscription(contestantAnimationEndedSubject) }

    // Contestant

    override val contestantFaceObscureEnabled: Observable<Int> = gameState
        .filter(NextGuestLiveViewModelContestantFaceObscureEnabled1)
        .switchMap { gameController.needApplyFaceObscure() }

    /** The stream of the contestant that left the box. */
    override val contestantStreamEnded: Observable<Int> = gameState
        .ofType(NextGuestState.ContestantInBox::class.java)
        .switchMap { inBox ->
            gameState
                .filter(NextGuestLiveViewModelContestantStreamEnded1_1(inBox))
                .take(1)
                .map { NextGuestLiveViewModelContestantStreamEnded1_2(this, inBox)(it)!! }
        }

    /**
     * Mirrors the config flag; it emits nothing when the config failed.
     */
    override val viewerQueueCountEnabled: Observable<Boolean> = config.map { it.viewerQueueCountEnabled }

    /** The number of viewers in line. */
    override val queueUpdate: Observable<Int> = Observable
        .merge(
            feature.filter(FeatureDataDefinedFilter::invoke).map(FeatureDataExtractor::invoke).map { SnsNextGuestFeatureQueueCount(it) ?: 0 },
            realtimeMessages.ofType(NextGuestQueueUpdatedMessage::class.java).map { QueueCountSelector(it) ?: 0 },
            gameState.ofType(NextGuestState.GameEnded::class.java).map { GameEndedQueueCountZero(it) ?: 0 }
        )
        .distinctUntilChanged()

    // Viewer

    private val joinResult: Observable<NextGuestJoinState> = joinQueueSubject
        .switchMap {
            // The game id is read from the last state at the tap; with no state the tap is
            // ignored.
            val gameId = currentGameState.get()?.gameId
            if (gameId == null) {
                Observable.empty()
            } else {
                // Joins with the viewer's stream id, which is NO_STREAM_ID until
                // onViewerSubscribed. Success maps through InQueueFromCount and triggers the join
                // snackbar; a failure goes to viewerJoinFailed and emits nothing. A later tap
                // replaces a join still in flight.
                gameController.joinQueue(gameId, userStreamClientId)
                    .toObservable()
                    .map<NextGuestJoinState>(InQueueFromCount)
                    .doOnNext { showJoinLineSnackbarSubject.onNext(Unit) }
                    .doOnError { viewerJoinFailedSubject.onNext(it) }
                    .onErrorResumeNext(Observable.empty())
            }
        }

    private val leaveResult: Observable<NextGuestJoinState> = leaveQueueSubject
        .switchMap {
            val gameId = currentGameState.get()?.gameId
            if (gameId == null) {
                Observable.empty()
            } else {
                // Leaving yields CanJoin on success; a failure goes to generalError and emits
                // nothing.
                gameController.leaveQueue(gameId)
                    .andThen(Observable.just<NextGuestJoinState>(NextGuestJoinState.CanJoin))
                    .doOnError { generalErrorSubject.onNext(it) }
                    .onErrorResumeNext(Observable.empty())
            }
        }

    /** Where the viewer stood when the game was found: in line, done already, or free to join. */
    private val clientJoinState: Observable<NextGuestJoinState> = feature
        .filter(FeatureDataDefinedFilter::invoke)
        .switchMap { broadcastId.take(1) }
        .switchMap { id ->
            gameController.clientStatus(id)
                .toObservable()
                .map<NextGuestJoinState> { status ->
                    when {
                        // A place in line wins over a past participation; e.g. numberInQueue 3
                        // with wasParticipant true still gives an in-queue state. A failed status
                        // call gives no state.
                        status.numberInQueue > 0 -> InQueueStateMapper(status)
                        status.wasParticipant -> NextGuestJoinState.WasParticipant
                        else -> NextGuestJoinState.CanJoin
                    }
                }
                .onErrorResumeNext(Observable.empty())
        }

    /**
     * The state is rebuilt each time the use case's answer changes. When the button cannot show,
     * the state is Gone whatever the game does.
     */
    override val viewerJoinState: Observable<NextGuestJoinState> = joinButtonUseCase.canShowJoinButton()
        .switchMap { canShow ->
            if (!canShow) {
                Observable.just<NextGuestJoinState>(NextGuestJoinState.Gone)
            } else {
                Observable.merge<NextGuestJoinState>(
                    listOf<Observable<out NextGuestJoinState>>(
                        clientJoinState,
                        joinResult,
                        leaveResult,
                        realtimeMessages.ofType(NextGuestQueueUpdatedPersonalMessage::class.java)
                            .map { NextGuestJoinState.InQueue(it.numberInQueue) }
                            .filter(PersonalQueueUpdateFilter),
                        gameState.map<NextGuestJoinState> { state ->
                            when {
                                state is NextGuestState.ContestantInBox && state.isCurrentUser -> NextGuestJoinState.StreamingNow
                                // Any other game state keeps an InQueue, StreamingNow or
                                // WasParticipant state already shown, and otherwise falls back to
                                // CanJoin.
                                state is NextGuestState.GameEnded || state is NextGuestState.Unknown -> NextGuestJoinState.Gone
                                else -> currentJoinStateOr(NextGuestJoinState.CanJoin)
                            }
                        }
                    )
                )
            }
        }
        .distinctUntilChanged()
        .doOnNext { lastJoinState.set(it) }
        .replay(1)
        .refCount()

    /**
     * Starts at Gone and is written by viewerJoinState's doOnNext. It is first read only when
     * events arrive, after construction.
     */
    private val lastJoinState = AtomicReference<NextGuestJoinState>(NextGuestJoinState.Gone)

    /** A viewer who is in line or on air stays so while the game runs. */
    private fun currentJoinStateOr(default: NextGuestJoinState): NextGuestJoinState = when (val current = lastJoinState.get()) {
        is NextGuestJoinState.InQueue, NextGuestJoinState.StreamingNow, NextGuestJoinState.WasParticipant -> current
        else -> default
    }

    override val viewerJoinFailed: Observable<Throwable> = viewerJoinFailedSubject.filter(NotNextDateInQueue)

    override val showJoinLineSnackbar: Observable<Unit> = showJoinLineSnackbarSubject

    /** The join tooltip shows to a viewer who can join, once per tooltip interval. */
    override val showJoinBtnTooltip: Observable<Unit> = viewerJoinState
        .filter { !isBroadcaster && it == NextGuestJoinState.CanJoin }
        .switchMap { gameController.needShowJoinBtnTooltip().take(1) }
        .filter(JoinTooltipFilter)
        .doOnNext {
            // Only a viewer, not the broadcaster, whose state became CanJoin gets the tooltip.
            // needShowJoinBtnTooltip is asked once per such state, and each tooltip passed on
            // records its time in joinTooltipPreference.
            if (isDebugging) Log.i(TAG, JoinTooltipMessage(it))
            joinTooltipPreference.updateTooltipTimestamp()
        }
        .map { }

    /**
     * Any state other than CanJoin hides the tooltip, e.g. right after joining the line.
     */
    override val hideJoinBtnTooltip: Observable<Unit> = viewerJoinState
        .filter { it != NextGuestJoinState.CanJoin }
        .map { }

    // Broadcaster

    override val broadcasterStartGameFailed: Observable<Throwable> = startGameFailedSubject

    /**
     * Settings apply to the game id of the last state; with none the save is ignored. Because
     * saveSettingsSubject is a PublishSubject, settings saved while nothing observes this stream
     * are dropped.
     */
    override val broadcasterUpdateGameResult: Observable<Result<Boolean>> = saveSettingsSubject
        .switchMap { settings ->
            val gameId = currentGameState.get()?.gameId
            if (gameId == null) Observable.empty() else gameController.updateGame(gameId, settings)
        }
        .share()

    override val nextContestantCalled: Observable<Unit> = nextContestantClickedSubject
        .switchMap {
            // Advances with the reason NEXT; a failure goes to generalError. Like the update, this
            // runs only while the stream is observed.
            gameController.nextContestant(NextDateContestantEndReason.NEXT)
                .toObservable()
                .map { }
                .doOnError { generalErrorSubject.onNext(it) }
                .onErrorResumeNext(Observable.empty())
        }
        .share()

    /** The NUE dialog shows once, when the broadcaster first starts a game. */
    override val showNueDialog: Observable<Unit> = nueDialogSubject

    /**
     * Asks gameController about the type of a defined feature; when no type is found, nothing is
     * emitted.
     */
    override val incompatibleScreenType: Observable<Int> = feature
        .filter(FeatureDataDefinedFilter::invoke)
        .map(FeatureDataExtractor::invoke)
        .switchMap { gameController.incompatibleFeatureType(FeatureTypeSelector(it) ?: return@switchMap Observable.empty()) }

    override val generalError: Observable<Throwable> = generalErrorSubject.filter(GeneralErrorFilter1::invoke)

    /**
     * Loading timeouts and the end of the boxed contestant's stream advance the game, with
     * LOADING_TIMEOUT and LEAVE as the reasons. This happens only for the broadcaster, checked as
     * each event arrives. A stream end counts only when its uid matches the contestant now in the
     * box, e.g. uid 7 while ContestantInBox holds stream 7. A newer event drops a call still
     * running, and errors go to generalError without ending the subscription, which lives until
     * onCleared.
     */
    init {
        // The broadcaster's contestant actions run whether or not the screen observes them
        disposables.add(
            Observable.merge(
                loadingTimeoutSubject.map { NextDateContestantEndReason.LOADING_TIMEOUT },
                alternativeBroadcastEndedSubject
                    .filter { uid -> (currentGameState.get() as? NextGuestState.ContestantInBox)?.contestantData?.streamClientId == uid }
                    .map { NextDateContestantEndReason.LEAVE }
            )
                .filter { isBroadcaster }
                .switchMapCompletable { reason ->
                    gameController.nextContestant(reason)
                        .ignoreElement()
                        .doOnError { generalErrorSubject.onNext(it) }
                        .onErrorComplete()
                }
                .subscribe()
        )
    }

    // NextGuestViewModel actions

    override fun onAlternateVideoAvailable(streamUid: Int, userNetworkId: String) {
        if (isDebugging) Log.i(TAG, "onAlternateVideoAvailable($streamUid, $userNetworkId)")
        // isValidStreamUid accepts only the stream ids added here.
        availableStreamUids.add(streamUid)
    }

    override fun onAlternativeBroadcastEnded(streamUid: Int) {
        // Removed before the signal goes out, so the stream is already invalid when the init
        // subscription reacts to it.
        availableStreamUids.remove(streamUid)
        alternativeBroadcastEndedSubject.onNext(streamUid)
    }

    override fun onContestantAnimationEnded() = contestantAnimationEndedSubject.onNext(Unit)

    override fun onViewerLeaveQueue() = leaveQueueSubject.onNext(Unit)

    override fun onViewerJoinQueue() = joinQueueSubject.onNext(Unit)

    override fun onViewerSubscribed(streamClientUid: Int) {
        // Used by isCurrentUser and by joinQueue.
        userStreamClientId = streamClientUid
    }

    override fun onNextGuestStartClicked() {
        // The NUE check runs only for a broadcaster whose preference is unset; streamerNueShown
        // sets it, so later starts skip the check.
        if (isBroadcaster && !nuePreference.isSet()) {
            disposables.add(
                gameController.needShowNueDialog()
                    .take(1)
                    .filter(NueDialogIdentity)
                    .subscribe({ nueDialogSubject.onNext(Unit) }, {})
            )
        }
        // The start goes out whether or not the dialog shows.
        startClickedSubject.onNext(Unit)
    }

    override fun onNextGuestFinishClicked() = finishClickedSubject.onNext(Unit)

    override fun onNextContestantBtnClicked() = nextContestantClickedSubject.onNext(Unit)

    /**
     * NO_STREAM_ID is rejected even if it was added to the set.
     */
    override fun isValidStreamUid(uid: Int): Boolean = uid != NextGuestState.NO_STREAM_ID && uid in availableStreamUids

    override fun setBroadcaster(isBroadcaster: Boolean) {
        this.isBroadcaster = isBroadcaster
    }

    override fun streamerNueShown() {
        nuePreference.set(true)
    }

    override fun saveSettingsChanges(newSettingsData: NextGuestHostSettings?) {
        // Null settings are ignored.
        newSettingsData?.let(saveSettingsSubject::onNext)
    }

    override fun onConnectionReconnected() = reconnectedSubject.onNext(Unit)

    /**
     * A new id restarts the per-broadcast streams through their switchMap.
     */
    override fun subscribeToBroadcast(broadcastId: String) = broadcastIdSubject.onNext(broadcastId.toOption())

    /**
     * None is filtered out of broadcastId and ends the current realtime messages through their
     * takeUntil.
     */
    override fun unsubscribe() = broadcastIdSubject.onNext(Option.None)

    override fun onBroadcastEnded() = broadcastEndedSubject.onNext(Unit)

    override fun onContestantLoaded(broadcastId: String) = contestantLoadedSubject.onNext(broadcastId)

    override fun onContestantLoadingTimeout() = loadingTimeoutSubject.onNext(Unit)

    override fun onCleared() {
        // Only the subscriptions started here are cleared; the exposed streams end when their
        // observers dispose them.
        disposables.clear()
        super.onCleared()
    }

    private companion object {
        const val TAG = "NextGuestViewModel"

        /** The loading time given to a contestant when the config names none. */
        const val DEFAULT_LOADING_TIMEOUT_SEC = 10
    }
}
