/*
 * Drives the battles feature for one live broadcast as a reactive view model. Public methods such
 * as subscribeToBroadcast, checkForBattle, setBattle or sendBattleVote push into subjects. Public
 * observables are derived from those subjects and from realtime broadcast metadata, and the view
 * consumes them. The current battle is the hub: created messages, explicit sets, fetch results and
 * end events are merged and subscribed into currentBattleSubject during construction. End times,
 * streaks, gift animation, onboarding, top fans and streamer leave states all key off
 * currentBattleOption. Incoming challenges live in a shared mutable list, and the outgoing
 * challenge state sits in a BehaviorSubject. Streams with side effects run only while something
 * subscribes to them: list edits, the outgoing-state write-back and vote requests.
 */
package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserJoinedEvent
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.mapIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.meetme.utils.rxjava.toResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState
import io.wondrous.sns.battles.end.BattleEnd
import io.wondrous.sns.battles.prefs.BattlesGiftsIconsAnimatePreference
import io.wondrous.sns.battles.prefs.BattlesGiftsOnboardingPreference
import io.wondrous.sns.battles.topfans.TopFansTabsData
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.battles.BattleIsSameException
import io.wondrous.sns.data.exception.battles.BattleNotAvailableException
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.model.BattleAction
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage
import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.model.battles.BattleCreatedMessage
import io.wondrous.sns.data.model.battles.BattleEndMessage
import io.wondrous.sns.data.model.battles.BattleEndReason
import io.wondrous.sns.data.model.battles.BattleRematchMessage
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleVoteMessage
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage
import io.wondrous.sns.data.model.battles.BattlesMessage
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.gifts.SendBattleVoteParams
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.animation.scene.data.SnsAnimationScene
import sns.option.Option
import sns.option.toOption
import io.wondrous.sns.util.SnsClock
import unnamed.NoOpCompletableObserver
import unnamed.StringUtils3

/**
 * Properties are initialized in declaration order, so a stream may only reference streams declared
 * above it. The init block runs after battleGiftingEnabled is assigned and before generalMetadata.
 */
class BattlesViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val battlesRepository: BattlesRepository,
    private val metadataRepository: MetadataRepository,
    internal val giftsRepository: GiftsRepository,
    internal val snsClock: SnsClock,
    private val battleEndTimeResolver: BattleEndTimeResolver,
    internal val battlesGiftsIconsAnimatePreference: BattlesGiftsIconsAnimatePreference,
    internal val battlesGiftsOnboardingPreference: BattlesGiftsOnboardingPreference
) : RxViewModel() {

    companion object {
        private const val TAG = "BattlesViewModel"
    }

    /**
     * Its only writer is the merged pipeline subscribed in battleSubscribe. setBattleStreakCounts
     * reads this subject directly, so it gets no replay of the last battle when it subscribes.
     */
    private val currentBattleSubject = PublishSubject.create<Option<SnsBattle>>()

    /**
     * replay(1).refCount() keeps one upstream subscription while anything listens and gives late
     * subscribers the latest option. Before the first emission there is nothing to replay, which
     * is why several withLatestFrom calls below pair it with startWith(Option.empty()).
     */
    val currentBattleOption: Observable<Option<SnsBattle>> = currentBattleSubject.hide()
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Both config streams are shared and replay their last value, so the many streams derived
     * below read one cached config instead of each subscribing to the repository.
     */
    private val liveConfig = configRepository.liveConfig
        .replay(1).refCount()
    private val battlesConfig = configRepository.battlesConfig
        .replay(1).refCount()

    private val mOnUserJoined = PublishSubject.create<UserJoinedEvent>()
    private val mOnUserOffline = PublishSubject.create<UserOfflineEvent>()

    /**
     * Holds the id set by subscribeToBroadcast, or empty after unsubscribeFromBroadcast. As a
     * BehaviorSubject it hands the latest value to broadcastIdOptional whenever that stream
     * re-subscribes.
     */
    private val broadcastIdSubject = BehaviorSubject.create<Option<String>>()
    /**
     * The id is exposed only through switchIfTrueOrEmpty on battlesEnabled, so the realtime
     * streams built on it depend on that flag. distinctUntilChanged keeps a repeated id from
     * restarting them.
     */
    private val broadcastIdOptional = battlesConfig
        .map { it.battlesEnabled }
        .switchIfTrueOrEmpty { broadcastIdSubject }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // Battle operations:
    private val setBattleOptionSubject = PublishSubject.create<Option<SnsBattle>>()
    private val checkForBattleSubject = PublishSubject.create<String>()
    private val broadcastIdAfterResumeSubject = PublishSubject.create<String>()
    private val endBattleSubject = PublishSubject.create<Unit>()
    private val onSendBattleVote = PublishSubject.create<SendBattleVoteParams>()
    private val battleRemoteSvCreatedSubject = PublishSubject.create<Unit>()
    private val battleChallengerUidSubject = PublishSubject.create<Int>()

    /**
     * Backing store for incoming challenges, newest first. It is edited from the metadata stream
     * thread, the main thread and the caller's thread. The same instance is emitted and handed
     * out, so the copy-on-write list lets readers iterate while another thread edits it.
     */
    private val battleChallengesList = CopyOnWriteArrayList<BattleChallengeMessage>()
    private val updateBattleChallengesListSubject =
        PublishSubject.create<List<BattleChallengeMessage>>()
    private val clearBattleChallengesListSubject = PublishSubject.create<Unit>()
    /**
     * Receives accept failures from takeChallengeAction, except DuplicateBattleChallengeException.
     */
    private val acceptBattleErrorSubject = PublishSubject.create<Throwable>()
    val acceptBattleError: Observable<Throwable> = acceptBattleErrorSubject.hide()

    /**
     * Starts with a default state, so the withLatestFrom reads in the cancel streams,
     * challengeRejected and openBattles never drop an event for lack of a value.
     */
    private val battlesOutgoingChallengeStateSubject =
        BehaviorSubject.createDefault(BattlesOutgoingChallengeState())
    private val cancelChallengeSubject = PublishSubject.create<Unit>()
    private val onRejectAllChallengesClickedSubject = PublishSubject.create<Unit>()
    private val onBattlesClickedSubject = PublishSubject.create<Unit>()

    private val battleViewStatusSubject = PublishSubject.create<SnsBattlesStatusView.Status>()
    /**
     * The default order is kept unless battlesConfig supplies a non-empty list. Because of the
     * private setters, only the init subscription changes these four values.
     */
    var battlesStreamerButtonsOrder: List<String> = LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT
        private set
    var battleCanRematch = false
        private set
    var battleCanSkip = false
        private set
    var canShowFavoriteInCooldown = false
        private set
    val battleGiftingEnabled: Observable<Boolean> = battlesConfig.map { it.giftingEnabled }

    /**
     * This subscription lives in disposables for the view model's lifetime. That also keeps the
     * shared battlesConfig connection open, so later subscribers get the replayed config at once.
     */
    init {
        disposables += battlesConfig.subscribe { config ->
            battleCanSkip = config.canSkipBattle
            battleCanRematch = config.canRematchBattle
            canShowFavoriteInCooldown = config.canShowFavoriteInCooldown
            if (config.battlesStreamerButtons.isNotEmpty()) {
                battlesStreamerButtonsOrder = config.battlesStreamerButtons
            }
        }
    }

    /**
     * General and private realtime messages are each shared and replay their last item. Every
     * ofType stream below filters one of these two.
     */
    private val generalMetadata = broadcastIdOptional
        .switchIfDefinedOrElseEmpty { generalRealtimeMessages(it) }
        .replay(1)
        .refCount()

    private val privateMetadata = broadcastIdOptional
        .switchIfDefinedOrElseEmpty { privateRealtimeMessages(it) }
        .replay(1)
        .refCount()

    /**
     * The fetch is triggered by checkBroadcastAfterResume. switchMap disposes an earlier pending
     * fetch when a new id arrives, and replay(1) lets the success and error branches share one
     * request.
     */
    private val battleAfterResumeResult = broadcastIdAfterResumeSubject
        .switchMap(this::fetchBattleForBroadcast)
        .replay(1)
        .refCount()

    /**
     * An ENDED battle still arrives here as a success when a different battle is current. It maps
     * to empty, which clears the current battle.
     */
    private val battleAfterResumeOption = battleAfterResumeResult
        .success()
        .map {
            if (it.state != BattleState.ENDED) {
                it.toOption()
            } else {
                Option.empty()
            }
        }

    private val battleAfterResumeError = battleAfterResumeResult
        .error()
        .replay(1)
        .refCount()
    private val battleNotAvailableException = battleAfterResumeError.ofType(BattleNotAvailableException::class.java)
    val battleIsSameException: Observable<BattleIsSameException> = battleAfterResumeError.ofType(BattleIsSameException::class.java)
    /**
     * BattleIsSameException only means the fetched battle is already the current one, so it is
     * kept out of the error shown to the view.
     */
    val battleFetchForBroadcastError: Observable<Throwable> = battleAfterResumeError
        .filter { it !is BattleIsSameException }

    private val battleEndedMessage = generalMetadata.ofType(BattleEndMessage::class.java)
    val battleEndedByMaintenance: Observable<Unit> = battleEndedMessage
        .filter(BattleEndedByMaintenanceCheck)
        .map { }

    private val battleFromCreatedMessage = generalMetadata
        .ofType(BattleCreatedMessage::class.java)
        .map { it.battle }

    /**
     * This is the same fetch as after resume, but triggered by checkForBattle. Its errors never
     * lead to battleEnded.
     */
    private val battleCheckResult = checkForBattleSubject
        .switchMap(this::fetchBattleForBroadcast)
        .replay(1)
        .refCount()

    /**
     * A failed check clears the battle only when none is current, because errors are kept only if
     * the latest option is empty. Example: b1 is current and the check fails with
     * BattleIsSameException, so nothing is emitted and b1 stays. There is no startWith here, so an
     * error before currentBattleOption first emits is dropped.
     */
    private val battleOptionAfterCheck = Observable.merge(
        battleCheckResult
            .success()
            .map { it.toOption() },
        battleCheckResult
            .error()
            .withLatestFrom(currentBattleOption, BiFunction<Throwable, Option<SnsBattle>, Pair<Throwable, Option<SnsBattle>>> { new, old ->
                new to old
            })
            .filter { it.second.isEmpty }
            .map { Option.empty<SnsBattle>() }
    )

    private val battleOptionAfterCheckOrResume = Observable.merge(
        battleOptionAfterCheck,
        battleAfterResumeOption
    )

    val battleVoteMessage: Observable<BattleVoteMessage> = generalMetadata.ofType(BattleVoteMessage::class.java)
    /**
     * Each params value becomes one voteForBattler call on the io scheduler, wrapped in a Result.
     * switchMap disposes the previous vote's call when a newer vote is sent. Only
     * sendBattleVoteError subscribes to this stream, so votes are sent only while it is observed.
     */
    private val sendBattleVoteResponse = onSendBattleVote.switchMap { (broadcastId, battleId, product, trackingInfo, battlerId) ->
        battlesRepository.voteForBattler(
            broadcastId,
            product.id,
            battleId,
            product.purchaseValue,
            trackingInfo
        )
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { Completable.error(it) }
            .toObservable<Boolean>()
            .toResult()
    }
    val sendBattleVoteError: Observable<Throwable> = sendBattleVoteResponse.error()
    val battleTopFans: Observable<SnsBattleTopFansListMessage> = generalMetadata.ofType(SnsBattleTopFansListMessage::class.java)
    val battleRematchStatus = generalMetadata.ofType(BattleRematchMessage::class.java)
        .map { it.status }

    /**
     * Turns true once onBattleRemoteSvCreated is called or a battle becomes current. An empty
     * current battle turns it back to false.
     */
    private val battleRemoteSvCreated = battleRemoteSvCreatedSubject
        .map { true }
        .mergeWith(currentBattleOption.map { it.isDefined })
        .distinctUntilChanged()
    private val battleBroadcastMessage = generalMetadata.ofType(BattlesBroadcastMessage::class.java)
    /**
     * combineLatest needs one value from each side, and the filter passes messages only while the
     * flag is true. Example: a message arrives before any remote view or battle, so nothing is
     * emitted yet; when the flag turns true, that latest message is emitted.
     */
    val battlesBroadcastUpdatedMessage: Observable<BattlesBroadcastMessage> = Observable.combineLatest(
        battleBroadcastMessage,
        battleRemoteSvCreated,
        BiFunction<BattlesBroadcastMessage, Boolean, Pair<BattlesBroadcastMessage, Boolean>> { message, created ->
            message to created
        }
    )
        .filter { it.second }
        .map { it.first }
        .distinctUntilChanged()
    /**
     * A uid is emitted only when it differs from the previous one, whichever of the three sources
     * it came from.
     */
    val battleChallengerUidChanged: Observable<Int> = Observable.merge(
        battleChallengerUidSubject,
        battlesBroadcastUpdatedMessage
            .map { it.challengerUid },
        currentBattleOption
            .filter { it.isDefined }
            .map { it.get().challengerUid }
    )
        .distinctUntilChanged()

    val battleStatusUpdate: Observable<BattleStatusMessage> = generalMetadata.ofType(BattleStatusMessage::class.java)

    /**
     * Winner statuses wait for getBattleEndAnimationScenes, while other statuses pass with an
     * empty map. switchMapSingle discards a pending scene lookup when a newer status arrives.
     */
    val battleStatusWithEndAnimationScenes: Observable<Pair<BattleStatusMessage, Map<String, SnsAnimationScene>>> = battleStatusUpdate.switchMapSingle { status ->
        if (status is BattleStatusMessage.Winner) {
            battlesRepository.getBattleEndAnimationScenes(status)
                .map { status to it }
        } else {
            Single.just(status to emptyMap())
        }
    }
    private val statusUpdateStreakCounts = battleStatusUpdate.map(BattleStatusToStreakCounts)

    private val setBattleStreakCounts = currentBattleSubject
        .mapIfDefinedOrElseEmptyOption { BattlesStreakCounts(it.leftStreakCount, it.rightStreakCount).toOption() }

    /**
     * With streaks enabled, both status updates and set battles feed the counts. When disabled, a
     * single BattlesStreakCounts(0, 0) is emitted, and a config change switches between the two.
     */
    val streakCounts: Observable<BattlesStreakCounts> = battlesConfig.switchMap { config ->
        if (config.streaks.isEnabled) {
            Observable.merge(
                statusUpdateStreakCounts,
                setBattleStreakCounts.defined()
            )
        } else {
            Observable.just(BattlesStreakCounts(0, 0))
        }
    }

    /**
     * startWith gives battleEnded a winner value before any Winner status, so its first end event
     * is not dropped. The last winner stays the latest value until another Winner arrives.
     */
    private val battleWinnerId = battleStatusUpdate
        .ofType(BattleStatusMessage.Winner::class.java)
        .map { it.winnerId.toOption() }
        .startWith(Option.empty())

    /**
     * The end time is compared with the clock converted to seconds. Example: with the clock at
     * 5_000 ms the cutoff is 5, so an end time of 4 is dropped and 6 passes.
     */
    private val battleEndTimeFromStatusUpdate: Observable<Long> = battleStatusUpdate
        .filter { it.meta.battleEndTime > TimeUnit.MILLISECONDS.toSeconds(snsClock.currentTime()) }
        .map { it.meta.battleEndTime }
    /**
     * ACTIVE and COOLDOWN battles resolve from the round end time, and PENDING and CREATED from
     * the round start time. Any other state yields 0, which the filter then drops.
     */
    private val battleEndTimeFromBattleOption: Observable<Long> = currentBattleOption
        .defined()
        .map { battle ->
            when(battle.state) {
                BattleState.COOLDOWN, BattleState.ACTIVE -> battleEndTimeResolver.resolveWithRoundEndTime(battle)
                BattleState.PENDING, BattleState.CREATED -> battleEndTimeResolver.resolveWithRoundStartTime(
                    battle.roundStartTime,
                    battle
                )
                else -> 0L
            }
        }
        .filter { it > snsClock.currentTime() }
    /**
     * A message with no current battle maps to 0 and is dropped by the filter. Otherwise the
     * message's round start time is resolved against the current battle.
     */
    private val battleEndTimeFromBroadcastMessage = battleBroadcastMessage
        .withLatestFrom(currentBattleOption) { message, battleOption ->
            if (battleOption.isEmpty) {
                0L
            } else {
                battleEndTimeResolver.resolveWithRoundStartTime(
                    message.roundStartTimeEpochInSeconds,
                    battleOption.get()
                )
            }
        }
        .filter { it > snsClock.currentTime() }

    /**
     * distinctUntilChanged drops only back-to-back equal values, so a time can repeat after a
     * different one has been emitted.
     */
    val battleEndTime: Observable<Long> = Observable.merge(
        battleEndTimeFromStatusUpdate,
        battleEndTimeFromBattleOption,
        battleEndTimeFromBroadcastMessage
    )
        .distinctUntilChanged()

    private val battleChallengeMessage = battlesConfig
        .map { it.displayChallengersList }
        .switchIfTrueOrEmpty {
            privateMetadata.ofType(BattleChallengeMessage::class.java)
        }
    /**
     * Only challenges that arrive while no battle is current are kept. startWith lets a challenge
     * that comes before currentBattleOption's first emission count as outside a battle instead of
     * being dropped.
     */
    private val battleChallengeReceivedNotDuringBattle = battleChallengeMessage
        .withLatestFrom(
            currentBattleOption.startWith(Option.empty<SnsBattle>()),
            BiFunction<BattleChallengeMessage, Option<SnsBattle>, Option<SnsBattle>> { _, battle ->
                battle
            })
        .filter { it.isEmpty }
        .map { }
        .replay(1)
        .refCount()
    val battlesReceiveRequest: Observable<Unit> = battleChallengeReceivedNotDuringBattle
    /**
     * take(1) shows the tooltip for the first qualifying challenge per subscription only.
     */
    val battlesChallengersTooltip: Observable<Unit> = battlesReceiveRequest
        .take(1L)

    /**
     * The removal is a side effect that runs only while challengeRejected, the sole stream built
     * on this one, is subscribed.
     */
    private val battleChallengeCancelledMessage = privateMetadata.ofType(BattleChallengeCancelledMessage::class.java)
        .doOnNext { removeBattleChallenges(listOf(it.challengeId)) }
    /**
     * A rejection is signalled only if the outgoing state is a pending instant match at that
     * moment. Through battlesOutgoingChallengeStateDefault it also resets that state.
     */
    val challengeRejected: Observable<Unit> = battleChallengeCancelledMessage
        .withLatestFrom(
            battlesOutgoingChallengeStateSubject,
            BiFunction<BattleChallengeCancelledMessage, BattlesOutgoingChallengeState, Boolean> { _, status ->
                status.isPendingBattleInstantMatch
        })
        .filter { it }
        .map { }
        .replay(1)
        .refCount()
    /**
     * New challenges are inserted at index 0. New challenges, removals and clears all emit the
     * same shared list instance, so consumers must read its contents rather than compare it with
     * the previous emission. The insertion happens only while this stream is subscribed.
     */
    val battleChallenges: Observable<List<BattleChallengeMessage>> = Observable.merge(
        battleChallengeMessage.map {
            battleChallengesList.add(0, it)
            battleChallengesList
        },
        updateBattleChallengesListSubject,
        clearBattleChallengesListSubject.map {
            battleChallengesList.clear()
            battleChallengesList
        }
    )

    /**
     * Returns the backing list itself, so it reflects later additions and removals.
     */
    val battleChallengesListValue: List<BattleChallengeMessage>
        get() = battleChallengesList

    /**
     * Disqualification values from status updates, merged with a value from AlwaysFalseSnsBattle
     * for each defined current battle.
     */
    private val leftStreamerIsDisqualified = battleStatusUpdate
        .filter(IsLeftDisqualified)
        .map(IsLeftDisqualified)
        .mergeWith(
            currentBattleOption
                .defined()
                .map(AlwaysFalseSnsBattle)
        )

    /**
     * An offline event passing IsLeftUserOffline emits true, and a join passing IsLeftUserJoined
     * emits false. Disqualification values are merged in, in arrival order.
     */
    val leftStreamerLeaveBattle: Observable<Boolean> = mOnUserOffline
            .filter(IsLeftUserOffline)
            .map { true }.mergeWith(mOnUserJoined
            .filter(IsLeftUserJoined)
            .map { false }).mergeWith(leftStreamerIsDisqualified)

    private val rightStreamerIsDisqualified = battleStatusUpdate
        .filter(RightDisqualifiedSelector)
        .map(RightDisqualifiedTrue)
        .mergeWith(
            currentBattleOption
                .defined()
                .map(RightDisqualifiedFalse)
        )

    /**
     * Same structure as leftStreamerLeaveBattle, using the right-side filters and maps.
     */
    val rightStreamerLeaveBattle: Observable<Boolean> = mOnUserOffline
            .filter(RightLeaveOfflineUidCheck)
            .map { true }.mergeWith(mOnUserJoined
            .filter(RightLeaveJoinedUidCheck)
            .map { false }).mergeWith(rightStreamerIsDisqualified)
    val battleViewStatus: Observable<SnsBattlesStatusView.Status> = battleViewStatusSubject
        .hide()
        .replay(1)
        .refCount()

    /**
     * share() does not replay, so a subscriber that joins later waits for the next distinct
     * change.
     */
    val isBattleInCooldown: Observable<Boolean> = Observable.merge(
        currentBattleOption.map(IsCooldownBattle),
        battleViewStatus.map(IsCooldownStatus),
    ).distinctUntilChanged()
        .share()

    val rechargeVisibleDuringBattlesCooldown: Observable<Boolean> = battlesConfig
        .map(RechargeEnabled)
        .switchIfTrue { isBattleInCooldown }

    /**
     * A config error disables gift icon animation instead of propagating.
     */
    private val animatedBattlesGiftsIconsEnabled = battlesConfig
        .map(AnimatedBattlesGiftsIconsEnabled)
        .onErrorReturnItem(false)

    internal val battleGiftMenuOpened = BehaviorSubject.createDefault(false)

    /**
     * Emits the stored preference when a battle is current and animation is enabled. Opening the
     * gift menu writes false to that preference, so battles after that read false.
     */
    private val battlesGiftsUpdated = currentBattleOption
        .switchIfDefinedOrElseEmpty {
            animatedBattlesGiftsIconsEnabled.switchIfTrue {
                Observable.just(battlesGiftsIconsAnimatePreference.get())
            }
        }
        .replay(1).refCount()

    private val cancelBattlesGiftsAnimation = battleGiftMenuOpened
        .filter { it }
        .map { false }

    /**
     * Opening the gift menu emits false right away, overriding an earlier true from
     * battlesGiftsUpdated.
     */
    val animateBattlesGifts: Observable<Boolean> = Observable.merge(
        battlesGiftsUpdated,
        cancelBattlesGiftsAnimation
    )
    internal val liveOnboardingConfig = liveConfig
        .map { it.liveOnboardingConfig }
        .replay(1)
        .refCount()

    /**
     * Nothing is emitted until both a broadcast id and a battle are defined. Each onboarding
     * config change re-emits with the same id and battle.
     */
    private val battlesOnboarding = broadcastIdOptional.switchIfDefinedOrElseEmpty { broadcastId ->
        currentBattleOption.switchIfDefinedOrElseEmpty { battle ->
            liveOnboardingConfig.map { config ->
                Triple(
                    config,
                    broadcastId,
                    battle
                )
            }
        }
    }
        .replay(1)
        .refCount()

    val battlesGiftingOnboardingTooltipLeftStreamer: Observable<Boolean> = battlesOnboarding
        .filter(LeftTooltipAnimationEnabled)
        .map(LeftTooltipAnimationEnabled)

    val battlesGiftingOnboardingTooltipRightStreamer: Observable<Boolean> = battlesOnboarding
        .filter(RightTooltipAnimationEnabled)
        .map(RightTooltipAnimationEnabled)

    /**
     * A battle ends on an end message, an endBattle call or a BattleNotAvailableException after
     * resume. Each trigger is paired with the current battle and the last winner id. A trigger
     * before currentBattleOption first emits is dropped. An upstream error becomes an empty
     * BattleEnd and completes the stream, which battleSubscribe also uses to clear the current
     * battle.
     */
    val battleEnded: Observable<BattleEnd> = Observable.merge<Any>(
        battleEndedMessage,
        endBattleSubject,
        battleNotAvailableException
    )
        .withLatestFrom(
            currentBattleOption,
            battleWinnerId,
            Function3 { _: Any, battle: Option<SnsBattle>, winnerId: Option<String> -> BattleEnd(battle.orNull(), winnerId.orNull()) }
        )
        .onErrorReturn { BattleEnd() }
        .replay(1).refCount()

    /**
     * Unit.also runs this subscription once during construction. It sits after every stream it
     * merges because properties are initialized top to bottom. For a defined battle the option is
     * emitted first and both streamers' metadata is preloaded. onErrorComplete keeps a preload
     * failure out of the battle stream.
     */
    private val battleSubscribe = Unit.also {
        Observable.merge(
            battleFromCreatedMessage.map { it.toOption() },
            setBattleOptionSubject,
            battleOptionAfterCheckOrResume,
            battleEnded.map { Option.empty<SnsBattle>() }
        )
            .distinctUntilChanged()
            .flatMap { battle ->
                val battleSingle = Observable.just(battle)
                battle.orNull()?.let {
                    battleSingle.mergeWith(preloadBattlesStreamersBroadcastMetadata(it).onErrorComplete())
                } ?: battleSingle
            }
            .subscribe(currentBattleSubject)
    }

    /**
     * Runs only when the latest outgoing state is a pending instant match. Success resets the
     * state to its default; failure re-emits the current state.
     */
    private val cancelMatchMakingRequest = cancelChallengeSubject
        .withLatestFrom(battlesOutgoingChallengeStateSubject) { _, currentState -> currentState }
        .filter { it.isPendingBattleInstantMatch }
        .switchMap { currentState ->
            battlesRepository.cancelMatchMakingRequest()
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(BattlesOutgoingChallengeState()))
                .onErrorReturnItem(currentState)
        }
    /**
     * Runs when an outgoing challenge id is set. Both cancel streams read the same cancelChallenge
     * event. Example: with state (pending = true, id = c1) both requests run, and whichever result
     * reaches battlesOutgoingChallengeState last sets the state.
     */
    private val cancelBattleChallenge = cancelChallengeSubject
        .withLatestFrom(battlesOutgoingChallengeStateSubject) { _, currentState -> currentState }
        .filter { it.outgoingChallengeId != null }
        .switchMap { currentState ->
            battlesRepository.cancelBattleChallenge(currentState.outgoingChallengeId!!)
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(BattlesOutgoingChallengeState(isPendingBattleInstantMatch = currentState.isPendingBattleInstantMatch))) // Reset outgoing challenge state
                .onErrorReturnItem(currentState)
        }
    /**
     * A successful battle check or a rejected instant match resets the outgoing state to its
     * default.
     */
    private val battlesOutgoingChallengeStateDefault = Observable.merge(
        battleCheckResult
            .success(),
        challengeRejected
    )
        .map { BattlesOutgoingChallengeState() }
    /**
     * doOnNext writes every result back into the subject, so cancellations and resets take effect
     * only while this stream is subscribed. A newly defined battle re-emits the current state
     * unchanged.
     */
    val battlesOutgoingChallengeState: Observable<BattlesOutgoingChallengeState> = Observable.merge(
        battlesOutgoingChallengeStateDefault,
        cancelMatchMakingRequest,
        cancelBattleChallenge,
        currentBattleOption
            .filter { it.isDefined }
            .withLatestFrom(battlesOutgoingChallengeStateSubject) { _, currentState -> currentState }
    )
        .doOnNext { battlesOutgoingChallengeStateSubject.onNext(it) }

    /**
     * The data holds the live challenge list. A click before currentBattleOption has first emitted
     * is dropped.
     */
    val openBattles: Observable<OpenBattlesData> = onBattlesClickedSubject
        .withLatestFrom(
            currentBattleOption,
            battlesOutgoingChallengeStateSubject,
            Function3<Unit, Option<SnsBattle>, BattlesOutgoingChallengeState, OpenBattlesData>
            { _, battleOption, outgoingState ->
                OpenBattlesData(
                    battleOption.isDefined,
                    battleChallengesList,
                    outgoingState.isPendingBattleInstantMatch,
                    outgoingState.outgoingChallengeId
                )
            }
        )
    /**
     * The combined values are ignored, but withLatestFrom still drops clicks made before
     * currentBattleOption first emits.
     */
    val openBattlesStart: Observable<Unit> = onRejectAllChallengesClickedSubject.withLatestFrom(
        currentBattleOption,
        battlesOutgoingChallengeStateSubject,
        Function3<Unit, Option<SnsBattle>, BattlesOutgoingChallengeState, Boolean> { _, _, _ -> true }
    )
        .filter { it }
        .map { }

    private val topFansListClickSubject = PublishSubject.create<Boolean>()
    /**
     * Clicks become tab data only while a battle is current.
     */
    val openTopFansListData: Observable<TopFansTabsData> = currentBattleOption
        .switchIfDefinedOrElseEmpty { battle ->
            topFansListClickSubject
                .map(TopFansTabsFactory(battle))
        }

    /**
     * With a current battle, a failed fetch or the same id in state ENDED becomes
     * BattleNotAvailableException, and the same id in any other state becomes
     * BattleIsSameException. A different id passes through. Without a current battle, ENDED
     * becomes BattleNotAvailableException and anything else passes, failures included. Example: b1
     * is current, so a fetched b1 ACTIVE gives BattleIsSameException, while a fetched b2 passes as
     * a success.
     */
    private fun fetchBattleForBroadcast(broadcastId: String): Observable<Result<SnsBattle>> {
        return battlesRepository.getBattleForBroadcast(broadcastId)
                .toObservable()
                .toResult()
                .withLatestFrom(
                    currentBattleOption.startWith(Option.empty()),
                    BiFunction<Result<SnsBattle>, Option<SnsBattle>, Pair<Result<SnsBattle>, Option<SnsBattle>>> { battleResult, battleOption ->
                        Pair(battleResult, battleOption)
                    })
                .flatMap { (battleResult, battleOption) ->
                    val battle = battleOption.orNull()
                    if (battle != null) {
                        if (battleResult.isSuccess) {
                            val resultBattle = battleResult.data
                            if (battle.battleId == resultBattle.battleId) {
                                if (resultBattle.state == BattleState.ENDED) {
                                    Observable.just(Result.fail(BattleNotAvailableException()))
                                } else {
                                    Observable.just(Result.fail(BattleIsSameException()))
                                }
                            } else {
                                Observable.just(battleResult)
                            }
                        } else {
                            Observable.just(Result.fail(BattleNotAvailableException()))
                        }
                    } else {
                        if (battleResult.isSuccess && battleResult.data.state == BattleState.ENDED) {
                            Observable.just(Result.fail(BattleNotAvailableException()))
                        } else {
                            Observable.just(battleResult)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    private fun generalRealtimeMessages(broadcastId: String): Observable<BattlesMessage> {
        return metadataRepository.broadcastMetadata(broadcastId)
            .ofType(BattlesMessage::class.java)
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    private fun privateRealtimeMessages(broadcastId: String): Observable<BattlesMessage> {
        return metadataRepository.privateBroadcastMetadata(broadcastId)
            .ofType(BattlesMessage::class.java)
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    /**
     * Both metadata fetches are subscribed on the io scheduler, and the result completes once both
     * succeed. The values are discarded, and a failure of either fails the whole Completable.
     */
    private fun preloadBattlesStreamersBroadcastMetadata(battle: SnsBattle): Completable {
        val leftBattler = metadataRepository.getBroadcastMetadata(battle.leftStreamer.broadcastId)
            .subscribeOn(Schedulers.io())
        val rightBattler = metadataRepository.getBroadcastMetadata(battle.rightStreamer.broadcastId)
            .subscribeOn(Schedulers.io())

        return Single.zip(
            leftBattler,
            rightBattler,
            BiFunction { _, _ -> }
        )
            .ignoreElement()
    }

    /**
     * Removes every challenge whose id is listed, then re-emits the list. An id that is not
     * present changes nothing, but the list is still emitted.
     */
    private fun removeBattleChallenges(challengeIds: List<String>) {
        battleChallengesList.removeAll { it.challengeId in challengeIds }
        updateBattleChallengesListSubject.onNext(battleChallengesList)
    }

    /**
     * On success the challenge is removed and cancelChallenge withdraws any outgoing challenge or
     * matchmaking. A duplicate is removed without being reported. Any other error goes to
     * acceptBattleError, and the challenge is removed only for invalid or temporarily-unavailable
     * errors; any other failure leaves it in the list.
     */
    private fun takeChallengeAction(broadcastId: String, acceptedChallenge: String) {
        disposables += battlesRepository
            .takeChallengeAction(
                acceptedChallenge,
                BattleAction.ACCEPT,
                broadcastId,
                1
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                removeBattleChallenges(listOf(acceptedChallenge))
                cancelChallenge()
            }, { error ->
                if (error is DuplicateBattleChallengeException) {
                    removeBattleChallenges(listOf(acceptedChallenge))
                } else {
                    acceptBattleErrorSubject.onNext(error)
                    if (error is InvalidBattleChallengeException || error is TemporarilyUnavailableException) {
                        removeBattleChallenges(listOf(acceptedChallenge))
                    }
                }
            })
    }

    fun battleChallengerUid(uid: Int) {
        battleChallengerUidSubject.onNext(uid)
    }

    fun cancelChallenge() = cancelChallengeSubject.emit()

    fun checkBroadcastAfterResume(broadcastId: String) {
        broadcastIdAfterResumeSubject.onNext(broadcastId)
    }

    fun checkForBattle(broadcastId: String) {
        checkForBattleSubject.onNext(broadcastId)
    }

    fun endBattle() = endBattleSubject.emit()

    /**
     * Rejected ids are only removed locally here. rejectAll takes precedence and clears the list,
     * and acceptedChallenge is then ignored. Example: rejected [a], accepted b and rejectAll false
     * removes a, then accepts b.
     */
    fun handleBattleChallengeRequests(
        broadcastId: String,
        rejectedChallenges: List<String>?,
        acceptedChallenge: String?,
        rejectAll: Boolean
    ) {
        if (!rejectedChallenges.isNullOrEmpty()) {
            removeBattleChallenges(rejectedChallenges)
        }
        if (rejectAll) {
            clearBattleChallengesListSubject.emit()
            battlesRepository.cancelAllBattleChallenges().subscribeOn(Schedulers.io()).subscribe(NoOpCompletableObserver.create())
        } else if (acceptedChallenge != null) {
            takeChallengeAction(broadcastId, acceptedChallenge)
        }
    }

    fun onBattleRemoteSvCreated() {
        battleRemoteSvCreatedSubject.emit()
    }

    fun onBattleViewStatusChanged(status: SnsBattlesStatusView.Status) {
        battleViewStatusSubject.onNext(status)
    }

    fun onBattlesClicked() = onBattlesClickedSubject.emit()

    /**
     * Opening the menu writes false to the stored animation preference before notifying
     * battleGiftMenuOpened. Closing the menu only emits false.
     */
    fun onBattlesGiftMenuChange(isOpened: Boolean) {
        if (isOpened) {
            battlesGiftsIconsAnimatePreference.set(false)
        }
        battleGiftMenuOpened.onNext(isOpened)
    }

    fun onBattlesGiftOnboardingShown() {
        battlesGiftsOnboardingPreference.set(true)
    }

    fun onRejectAllChallengesClicked() = onRejectAllChallengesClickedSubject.emit()

    fun onTopFansClick(isLeftBattler: Boolean) = topFansListClickSubject.onNext(isLeftBattler)

    fun onUserJoined(event: UserJoinedEvent) = mOnUserJoined.onNext(event)

    fun onUserOffline(event: UserOfflineEvent) = mOnUserOffline.onNext(event)

    fun sendBattleVote(params: SendBattleVoteParams) {
        onSendBattleVote.onNext(params)
    }

    fun setBattle(battle: Option<SnsBattle>) {
        setBattleOptionSubject.onNext(battle)
    }

    /**
     * The Int id goes through StringUtils3.unsignedIntToString before it is stored. The outcome of
     * the call is not observed.
     */
    fun setChallengerStreamId(battleId: String, id: Int) {
        val uniqueStreamId = StringUtils3.unsignedIntToString(id)
        battlesRepository.setBattleChallengerStreamClientId(battleId, uniqueStreamId)
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpCompletableObserver())
    }

    /**
     * Realtime streams see this id only while battles are enabled in config.
     */
    fun subscribeToBroadcast(broadcastId: String) {
        broadcastIdSubject.onNext(broadcastId.toOption())
    }

    /**
     * The realtime streams receive an empty option in place of the previous id.
     */
    fun unsubscribeFromBroadcast() {
        broadcastIdSubject.onNext(Option.empty())
    }

    /**
     * Writes directly to the subject that the later cancel, reject and open decisions read.
     */
    fun updateBattlesOutgoingChallengeState(state: BattlesOutgoingChallengeState) {
        battlesOutgoingChallengeStateSubject.onNext(state)
    }
}
