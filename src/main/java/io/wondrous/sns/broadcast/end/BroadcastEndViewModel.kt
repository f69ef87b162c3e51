/*
 * Builds the end-of-broadcast screen state from a broadcast id given through setArguments. The id
 * feeds one shared stream that loads broadcast metrics and another that loads the broadcast with
 * its user details; both are exposed as LiveData, with failures split into onError. Streamer level
 * data is produced only while the levels config enables the placement, merging levels computed
 * from metric points with realtime points-changed messages. Catalog and level errors are logged
 * and end those streams quietly, so the screen shows nothing instead of failing.
 */
package io.wondrous.sns.broadcast.end

import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.toObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.logger.SnsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Example with levels needing 0, 100 and 500 points: 250 points gives current 100 and next 500,
 * and 600 gives 500 for both; last throws NoSuchElementException when no level is reached, for
 * example on an empty list.
 */
internal fun LevelCatalog.toStreamerUserLevel(points: Long): UserLevel {
    return UserLevel(points,
        findCurrentLevelForPoints(points, streamer),
        findNextLevelForPoints(points, streamer))
}

// Last level in the list whose required points have been reached
private fun findCurrentLevelForPoints(points: Long, levels: List<Level>) = levels.last { it.pointsRequired <= points }

// First level not yet reached, or the current level when none is left
private fun findNextLevelForPoints(points: Long, levels: List<Level>) =
    levels.firstOrNull { it.pointsRequired > points } ?: findCurrentLevelForPoints(points, levels)

class BroadcastEndViewModel @Inject constructor(
    configRepo: ConfigRepository,
    levelsRepo: LevelRepository,
    metaRepo: MetadataRepository,
    videoRepo: VideoRepository,
    logger: SnsLogger,
) : RxViewModel() {

    // distinctUntilChanged keeps repeated config emissions from restarting the switchMaps below,
    // and replay(1) hands the latest flag to each new subscriber.
    private val isPlacementEnabled: Observable<Boolean> =
        configRepo.levelsConfig
            .map { it.shouldShowStreamerEndBroadcastPlacement }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()
    private val whenPlacementEnabled = isPlacementEnabled.filter { it }

    // Holds the latest id, so nothing downstream emits until setArguments runs, and late
    // subscribers still get the id.
    private val broadcastIdSubject = BehaviorSubject.create<String>()
    // Repeating the same id does not reload metrics or the broadcast.
    private val broadcastId = broadcastIdSubject.distinctUntilChanged().replay(1).refCount().subscribeOn(Schedulers.io())
    // replay(1) shares a single metrics lookup among the points streams and the broadcastMetrics
    // LiveData.
    private val broadcastMetricsObservable = broadcastId.map { metaRepo.getBroadcastMetrics(it) }.replay(1).refCount()
    private val startingStreamerPoints = broadcastMetricsObservable.flatMap { it.levelPointsAtStart.toObservable() }
    private val lastKnownStreamerPoints = broadcastMetricsObservable.flatMap { it.levelPoints.toObservable() }

    private val catalog = levelsRepo.catalog
        .onErrorResumeNext(
            Function<Throwable, ObservableSource<out LevelCatalog>> { error ->
                logger.trackException(error)
                // Completing instead of failing means the combineLatest users below just never
                // emit without a catalog.
                Observable.empty()
            }
        ).replay(1)
        .refCount()

    // share lets the take(1) and skip(1) branches below use one upstream subscription to the
    // realtime messages.
    private val streamEndUserLevelObservable =
        Observable.combineLatest(
            levelsRepo.getPrivateUserEvents().ofType(LevelsStreamerPointsChangedMessage::class.java)
                .toObservable(),
            catalog,
            BiFunction { message: LevelsStreamerPointsChangedMessage, levelCatalog: LevelCatalog ->
                levelCatalog.toStreamerUserLevel(message.newPoints)
            },
        ).share()
            .let { shared ->
                // Only the first value is bounded by the timeout; on timeout the user's streamer level is used instead
                val firstWithTimeout = shared.take(1).timeout(
                    END_STREAM_USER_LEVEL_TIMEOUT_SECS, TimeUnit.SECONDS,
                    levelsRepo.getUserLevel("me").filter { it.streamer != null }.map { it.streamer!! }
                )
                // Example: a message arriving at 1 s passes through take(1); with none by 3 s, the
                // user's own streamer level is emitted instead, and later messages still flow
                // through here.
                val remainingWithNoTimeout = shared.skip(1)
                firstWithTimeout.mergeWith(remainingWithNoTimeout)
            }
            .onErrorResumeNext(Function<Throwable, ObservableSource<out UserLevel>> { error ->
                logger.trackException(error)
                // Catches failures of the fallback lookup and of the realtime stream alike.
                Observable.empty()
            })
            .replay(1)
            .refCount()

    // Levels from the metrics' last known points are merged with realtime ones, and levels whose
    // current level is hidden are dropped.
    val latestUserLevel = whenPlacementEnabled
        .switchMap {
            Observable
                .combineLatest(
                    catalog,
                    lastKnownStreamerPoints,
                    BiFunction(LevelCatalog::toStreamerUserLevel))
                .mergeWith(streamEndUserLevelObservable)
        }
        .filter { !it.currentLevel.isHidden }
        .subscribeOn(Schedulers.io())
        .toLiveData()

    val streamEndStreamerPoints = whenPlacementEnabled.switchMap {
        streamEndUserLevelObservable
            .map { it.totalPoints }
            .subscribeOn(Schedulers.io())
    }
        .toLiveData()

    // Errors become a failed Result, which also ends this stream after the failure.
    private val broadcastResult = broadcastId.flatMapSingle { videoRepo.getBroadcast(it) }
        .flatMapSingle { video -> video.userDetails!!.fetchIfNeeded().map { video } }
        .map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }
        .replay(1).refCount().subscribeOn(Schedulers.io())
    val onError = broadcastResult.filter { !it.isSuccess }.map { it.error }.doOnNext(logger::trackException).toLiveData()
    val broadcast = broadcastResult.filter { it.isSuccess }.map { it.data }.toLiveData()
    val broadcastMetrics = broadcastMetricsObservable.toLiveData()

    // Must be called before any broadcast, metrics or level data is produced.
    fun setArguments(broadcastId: String) {
        broadcastIdSubject.onNext(broadcastId)
    }

    // Returns 0 until an id is set; otherwise blocks for the first metrics and returns 0 if they
    // carry no starting points.
    @Deprecated("")
    fun getStartingStreamerPoints(): Long = if (!broadcastIdSubject.hasValue()) 0L else
        broadcastMetricsObservable.take(1).flatMap { it.levelPointsAtStart.toObservable() }.firstElement().blockingGet(0)

    companion object {
        private const val END_STREAM_USER_LEVEL_TIMEOUT_SECS = 3L
    }
}
