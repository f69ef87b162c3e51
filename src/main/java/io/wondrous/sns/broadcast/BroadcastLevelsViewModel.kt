/*
 * Turns repository and config streams into the level, badge, granted-XP and boost state that a
 * broadcast screen observes. Callers push the streamer and broadcast ids through the setters.
 * Those ids only flow on while the streamer levels flag is enabled. Each derived stream (user
 * level, realtime events, metrics) keys off the ids with switchMap, so a new id replaces the old
 * work. Viewer-side streams key off the viewer flag and the private user event feed instead.
 * Screen signals such as animation completion, RSVP badge visibility and overflow changes enter
 * through subjects and are combined with these streams.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.toResult
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.levels.model.ViewerLevelChanged
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BroadcastLevelsViewModel @Inject constructor(
    private val levelRepository: LevelRepository,
    giftsRepository: GiftsRepository,
    configRepository: ConfigRepository,
    inventoryRepository: InventoryRepository,
    metadataRepository: MetadataRepository
) : RxViewModel() {

    /**
     * Behavior subjects keep the last id, so a stream that subscribes after setUserId or
     * setBroadcastId still receives it.
     */
    private val _userId: BehaviorSubject<String> = BehaviorSubject.create()
    private val _broadcastId: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * A publish subject passes only changes sent after subscription, which is why
     * isStreamerLevelBadgeVisible seeds it with false.
     */
    private val rsvpBadgeVisible = PublishSubject.create<Boolean>()

    /**
     * distinctUntilChanged drops repeated equal configs, so the flag maps below do not restart
     * their switchMaps. replay(1).refCount() shares one upstream subscription with every derived
     * stream and gives late subscribers the last config.
     */
    private val levelsConfig = configRepository.levelsConfig
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private val consumablesConfig = configRepository.consumablesConfig
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private val levelsForStreamerEnabled = levelsConfig
        .map { it.enabledForStreamer }
        .replay(1)
        .refCount()

    private val levelsForViewerEnabled = levelsConfig
        .map { it.enabledForViewer }
        .replay(1)
        .refCount()

    private val levelsShouldShowGrantedXp = levelsConfig
        .map { it.shouldShowGrantedXp }
        .replay(1)
        .refCount()

    /**
     * Streamer levels
     */
    private val userId = levelsForStreamerEnabled
        .switchMap { isEnabled ->
            when (isEnabled) {
                // When the flag turns false, switchMap drops the id subject and emits nothing
                // more, so level lookups stop. When it turns true again, the behavior subject
                // replays the last id.
                true -> _userId.observeOn(Schedulers.io())
                else -> Observable.empty<String>()
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private val broadcastId = levelsForStreamerEnabled
        .switchMap { isEnabled ->
            when (isEnabled) {
                true -> _broadcastId.observeOn(Schedulers.io())
                else -> Observable.empty<String>()
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Maps each broadcast id to its metrics value; updateMetrics reads the first replayed value.
     */
    private val broadcastMetrics = broadcastId
        .map { metadataRepository.getBroadcastMetrics(it) }
        .replay(1)
        .refCount()

    /**
     * userLevelResult turns failures into failed Results, which are filtered out here, so an error
     * emits nothing and does not end this stream. Each successful level writes its total points to
     * the metrics.
     */
    private val streamerUserLevelObservable = userId
        .switchMap { userId -> userLevelResult(userId) }
        .filter { it.isSuccess }
        .map { it.data!! }
        .doOnNext { userLevel -> updateMetrics(userLevel.totalPoints) }
        .replay(1)
        .refCount()

    /**
     * LATEST keeps only the newest id when ids arrive faster than the downstream can take them.
     */
    private val realtimeStreamerLevelEvents = userId
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap(levelRepository::getUserEvents)

    /**
     * A realtime level change writes the new level's required points to the metrics.
     */
    private val realtimeStreamerLevelChanges = realtimeStreamerLevelEvents
        .ofType(LevelsStreamerLevelChangedMessage::class.java)
        .doOnNext { message -> updateMetrics(message.newLevel.pointsRequired) }

    private val streamerLevelUpAnimationComplete = PublishSubject.create<Level>()

    /**
     * The badge uses whichever came last: the level from the latest lookup or the level passed to
     * onLevelUpAnimationComplete.
     */
    private val streamerLevelForView = streamerUserLevelObservable
        .map { CurrentLevelSelector(it) }
        .mergeWith(streamerLevelUpAnimationComplete)
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    private val onStreamerLevelChanged = realtimeStreamerLevelChanges
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * Yields points-changed messages that pass IsLevelUpAwardReference, and nothing while viewer
     * levels are disabled.
     */
    private val levelStreamerLevelUpReward = levelsForViewerEnabled
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { enabled ->
            when (enabled) {
                true -> levelRepository.getPrivateUserEvents()
                    .subscribeOn(Schedulers.io())
                    .ofType(LevelsViewerPointsChangedMessage::class.java)
                    .filter { IsLevelUpAwardReference(it) }

                else -> Flowable.empty<LevelsViewerPointsChangedMessage>()
            }
        }

    /**
     * Runs only while the granted-XP flag is true and a streamer id is known. zip pairs the n-th
     * animation completion with the n-th qualifying reward, so a completion with no reward waits
     * until one arrives. Each pair, together with the user id, goes to GrantedRewardFactory and is
     * delivered on the main thread.
     */
    private val showViewerGrantedXpDialog = levelsShouldShowGrantedXp
        .filter { it }
        .switchMap { userId }
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { userId ->
            Flowable.zip(
                streamerLevelUpAnimationComplete.toFlowable(BackpressureStrategy.LATEST),
                levelStreamerLevelUpReward
            ) { newLevel, levelUpReward ->
                GrantedRewardFactory(userId)(newLevel, levelUpReward)
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveDataStream()

    private val boostActivated = levelsForViewerEnabled
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { enabled ->
            when (enabled) {
                true -> levelRepository.getPrivateUserEvents()
                    .subscribeOn(Schedulers.io())
                    .ofType(LevelsBoostActivatedMessage::class.java)
                    .map { message -> BoostActivatedImageMapper(giftsRepository)(message) }

                else -> Flowable.empty<LevelsBoostActivatedMessage>()
            }
        }

    /**
     * Values for which LevelBadgeUrlSelector returns null are skipped, so the LiveData keeps its
     * last url; the selector runs twice for each accepted value.
     */
    internal val currentStreamerLevelBadgeUrl: LiveData<String> =
        streamerLevelForView.filter { LevelBadgeUrlSelector(it) != null }.map { LevelBadgeUrlSelector(it)!! }.toLiveData()

    /**
     * The streamer badge shows only while the RSVP badge is hidden. The seeded false makes it
     * visible as soon as a level arrives. Example: a level, then
     * onRsvpBadgeVisibilityChanged(true), gives true and then false.
     */
    internal val isStreamerLevelBadgeVisible = rsvpBadgeVisible
        .startWith(false)
        .let {
            streamerLevelForView.combineWith(it) { _, isRsvpBadgeVisible ->
                !isRsvpBadgeVisible
            }
        }
        .toLiveData()

    /**
     * Boosts
     */
    private val streamerOverflowChangeSubj = PublishSubject.create<Unit>()

    private val userInventory = inventoryRepository.getUserInventory()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Waits for both inventory and config, and skips configs whose asset base url is null or
     * empty, which keeps the !! below from failing. Failed product loads become Results and are
     * dropped.
     */
    private val consumablesCatalog: Observable<List<ConsumablesProduct>> = Observable
        .combineLatest(
            userInventory,
            consumablesConfig
        ) { inventory, config -> Pair(inventory, config.assetsBaseUrl) }
        .filter { !it.second.isNullOrEmpty() }
        .switchMap { (inventory, baseUrl) -> giftsRepository.getConsumablesProducts(inventory, baseUrl!!) }
        .toResult()
        .filter { it.isSuccess }
        .map { it.data!! }
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()

    private val streamerTimedBoostData = streamerUserLevelObservable
        .filter(StreamerTimedBoostHasBoosts)
        .map(StreamerTimedBoostFirst)
        .map(StreamerTimedBoostPair)

    private val streamerTimedBoostReactiveData = boostActivated
        .filter(StreamerTimedBoostReactiveIsStreamer)
        .filter(StreamerTimedBoostReactiveIsTimed)
        .map(StreamerTimedBoostReactivePair)
        .toObservable()

    /**
     * Timed boosts come both from the loaded level and from realtime activation messages;
     * switchMap keeps only the lookup for the newest one.
     */
    private val streamerTimedBoost = Observable.merge(
        streamerTimedBoostData,
        streamerTimedBoostReactiveData
    )
        .switchMap { TimedBoostLookup(giftsRepository)(it) }

    /**
     * Emits only while streamer feedback is enabled in config. The second value of each pair is
     * used below as a duration in milliseconds.
     */
    private val consumablesActiveStreamerFeedback = consumablesConfig
        .map { it.streamerFeedbackEnabled }
        .filter { it }
        .switchMap { streamerTimedBoost }
        .replay(1)
        .refCount()

    /**
     * Each new boost cancels the previous timer. Example: a pair with 30000 emits false 30 seconds
     * later, unless another boost arrives first.
     */
    private val streamerBoostEndEvent = consumablesActiveStreamerFeedback
        .switchMap { Observable.just(false).delay(it.second, TimeUnit.MILLISECONDS) }

    /**
     * The state is true for a positive duration, and false for zero, a negative duration or when
     * the timer ends. distinctUntilChanged turns true, true, false into true, false.
     */
    private val isBoostActive = consumablesActiveStreamerFeedback
        .map { it.second > 0 }
        .let {
            Observable.merge(
                it,
                streamerBoostEndEvent
            )
        }
        .distinctUntilChanged()

    /**
     * combineLatest emits nothing until onStreamerOverflowChanged has been called once. After
     * that, every overflow change and every boost state change emits the current state.
     */
    private val boostStatusEvent: Observable<Boolean> = Observable.combineLatest(
        streamerOverflowChangeSubj,
        isBoostActive
    ) { _, isActive -> isActive }

    fun getBoostStatusEvent(): Observable<Boolean> {
        return boostStatusEvent
    }

    fun getConsumablesActiveStreamerFeedback(): Observable<Pair<String, Long>> =
        consumablesActiveStreamerFeedback

    fun setBroadcastId(broadcastId: String) {
        _broadcastId.onNext(broadcastId)
    }

    /**
     * A null video is ignored; otherwise the user id is pushed before the broadcast id.
     */
    fun setFromBroadcast(video: SnsVideo?) {
        video?.let {
            setUserFromDetails(it.userDetails)
            setBroadcastId(it.objectId)
        }
    }

    fun setUserFromDetails(userDetails: SnsUserDetails?) {
        userDetails?.let { setUserId(it.tmgUserId) }
    }

    fun setUserId(userId: String) {
        _userId.onNext(userId)
    }

    /**
     * Viewer levels
     */
    fun viewerLevelChanges(): LiveData<ViewerLevelChanged> {
        // Builds a new stream on each call, so each caller has its own subscription. Each viewer
        // level message is mapped with the first catalog value by ViewerLevelChangesCatalog.
        // flatMapSingle lets several lookups run at once, so results can arrive out of message
        // order.
        return levelsForViewerEnabled
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { enabled ->
                when (enabled) {
                    true -> levelRepository
                        .getPrivateUserEvents()
                        .ofType(LevelsViewerLevelChangedMessage::class.java)
                        .subscribeOn(Schedulers.io())

                    else -> Flowable.empty<LevelsViewerLevelChangedMessage>()
                }
            }
            .flatMapSingle { event ->
                levelRepository
                    .catalog
                    .firstOrError()
                    .map(ViewerLevelChangesCatalog(event))
            }
            .subscribeOn(Schedulers.io())
            .toLiveData()
    }

    /**
     * Streamer levels
     */
    fun getCurrentStreamerLevelBadgeUrl(): LiveData<String> = currentStreamerLevelBadgeUrl

    fun getOnStreamerLevelChanged(): LiveData<LevelsStreamerLevelChangedMessage> =
        onStreamerLevelChanged

    fun getShowViewerGrantedXpDialog(): LiveData<LevelsUserGrantedReward> =
        showViewerGrantedXpDialog

    /**
     * Feeds both the badge level and the granted-XP zip.
     */
    fun onLevelUpAnimationComplete(newLevel: Level) {
        streamerLevelUpAnimationComplete.onNext(newLevel)
    }

    fun isStreamerLevelBadgeVisible() = isStreamerLevelBadgeVisible

    fun onRsvpBadgeVisibilityChanged(isVisible: Boolean) {
        rsvpBadgeVisible.onNext(isVisible)
    }

    /**
     * Boosts
     */
    fun onStreamerOverflowChanged() {
        // Makes boostStatusEvent re-emit the current boost state.
        streamerOverflowChangeSubj.onNext(Unit)
    }

    /**
     * Only levels that pass UserLevelHasStreamer emit. An error becomes one failed Result and ends
     * this inner stream; the next user id starts a new lookup.
     */
    private fun userLevelResult(userId: String): Observable<Result<UserLevel>> = levelRepository.getUserLevel(userId)
        .filter(UserLevelHasStreamer)
        .map(UserLevelToResult)
        .onErrorReturn(UserLevelFailure)

    /**
     * Waits for the first metrics of the current broadcast before writing points (the first written
     * are also its points at start). The subscription is kept in disposables so it ends with the view model.
     */
    private fun updateMetrics(points: Long) {
        // Subscribes once for each call. If the metrics stream completes without a value, the
        // write is dropped.
        disposables += broadcastMetrics
            .firstElement()
            .subscribe { metrics -> UpdateMetricsLambda(points)(metrics) }
    }
}
