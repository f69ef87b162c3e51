/*
 * Drives the streamer's end-of-broadcast screen by turning a broadcast id passed to setArguments
 * into video details, an error stream, broadcast metrics and level progress, exposed as LiveData
 * or Observables. Level progress appears only while the levels config enables the placement. It
 * combines the level catalog with the last known points and with realtime points-changed messages.
 * Most streams end in replay(1).refCount(), so late subscribers get the latest value and share one
 * upstream subscription. The broadcast-dependent streams stay idle until setArguments pushes an id
 * into the subject.
 */
package io.wondrous.sns.broadcast.end.streamer

import androidx.annotation.VisibleForTesting
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.toObservable
import io.wondrous.sns.broadcast.end.toStreamerUserLevel
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.logger.SnsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BroadcastEndStreamerViewModel @Inject constructor(
    val configRepo: ConfigRepository,
    levelsRepo: LevelRepository,
    metaRepo: MetadataRepository,
    videoRepo: VideoRepository,
    logger: SnsLogger
) : RxViewModel() {

    /**
     * distinctUntilChanged emits only real config changes, and the replay hands the current flag
     * to each new subscriber.
     */
    private val isPlacementEnabled: Observable<Boolean> = configRepo.levelsConfig
        .map { it.shouldShowStreamerEndBroadcastPlacement }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()
    /**
     * False values are dropped, so turning the placement off does not cancel inner streams already
     * started by switchMap.
     */
    private val whenPlacementEnabled: Observable<Boolean> = isPlacementEnabled
        .filter { it }

    /**
     * A BehaviorSubject keeps the last id, so subscribers attached after setArguments still
     * receive it.
     */
    private val broadcastIdSubject = BehaviorSubject.create<String>()
    /**
     * Calling setArguments twice with the same id does not trigger a second video or metrics load.
     */
    private val broadcastId: Observable<String> = broadcastIdSubject
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
            .replay(1).refCount()
        .subscribeOn(Schedulers.io())

    /**
     * The metrics lookup runs once per distinct id on the io scheduler and is shared by the
     * start-points, last-points and LiveData consumers.
     */
    private val broadcastMetricsObservable = broadcastId.map { metaRepo.getBroadcastMetrics(it) }
            .replay(1).refCount()

    /**
     * These are the points at broadcast start, the baseline subtracted in
     * pointsGainedDuringBroadcast.
     */
    private val startingStreamerPoints: Observable<Long> = broadcastMetricsObservable.flatMap { it.levelPointsAtStart.toObservable() }

    private val lastKnownStreamerPoints: Observable<Long> = broadcastMetricsObservable.flatMap { it.levelPoints.toObservable() }

    private val catalog = levelsRepo.catalog
        .onErrorResumeNext { t: Throwable ->
            logger.trackException(t)
            // Catalog errors are logged and turned into an empty stream, so the level streams
            // combined with it emit nothing instead of failing.
            Observable.empty<LevelCatalog>()
        }
        .replay(1).refCount()

    private val streamEndUserLevelObservable: Observable<UserLevel> = levelsRepo.getPrivateUserEvents()
        .ofType(LevelsStreamerPointsChangedMessage::class.java)
        .toObservable()
        .combineWith(catalog.subscribeOn(Schedulers.io())) { wsStreamEndMessage, streamerCatalog ->
            streamerCatalog.toStreamerUserLevel(wsStreamEndMessage.newPoints)
        }
        .let { userLevels ->
            val storedUserLevel = levelsRepo
                .getUserLevel("me")
                .filter { it.streamer != null }
                .map { it.streamer!! }
            // only the first emission falls back to the stored user level when it takes too long
            val shared = userLevels.share()
            // If no points-changed message arrives within 3 seconds, the first value comes from
            // the stored streamer level of "me". When that user has no streamer level, nothing is
            // emitted.
            val firstWithTimeout = shared.take(1L)
                .timeout(END_STREAM_USER_LEVEL_TIMEOUT_SECS, TimeUnit.SECONDS, storedUserLevel)
            // Later messages pass with no timeout. share() lets both branches use a single
            // upstream subscription.
            val remainingWithNoTimeout = shared.skip(1L)
            firstWithTimeout.mergeWith(remainingWithNoTimeout)
        }
        .onErrorResumeNext { t: Throwable ->
            logger.trackException(t)
            Observable.empty<UserLevel>()
        }
        .replay(1)
        .refCount()

    val latestUserLevel = LiveDataUtils.toLiveData(whenPlacementEnabled
        .switchMap {
            // This gives an immediate level from the metrics points, and realtime end-of-stream
            // levels merged in can follow it.
            catalog.combineWith(lastKnownStreamerPoints.subscribeOn(Schedulers.io())) { streamerCatalog, totalPoints ->
                streamerCatalog.toStreamerUserLevel(totalPoints)
            }
                .mergeWith(streamEndUserLevelObservable)
        }
        .filter { !it.currentLevel.isHidden }
        .subscribeOn(Schedulers.io()))

    @VisibleForTesting
    val streamEndStreamerPoints: Observable<Long> = whenPlacementEnabled
        .switchMap {
            streamEndUserLevelObservable
                .map { it.totalPoints }
                .subscribeOn(Schedulers.io())
        }

    private val broadcastResult: Observable<Result<SnsVideo>> = broadcastId
        .flatMapSingle(videoRepo::getBroadcast)
        .flatMapSingle {
            // The video is emitted only after its user details finish fetching. A null userDetails
            // throws and becomes a failed Result.
            val updatedDetails = it.userDetails!!.fetchIfNeeded()
            updatedDetails.map { _ -> it }
        }
        .map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }
        .replay(1).refCount()
        .subscribeOn(Schedulers.io())

    /**
     * The failed Results are logged here and then exposed for the screen to show.
     */
    val onError = LiveDataUtils.toLiveData(broadcastResult.filter { !it.isSuccess }
        .map { it.error }
        .doOnNext { logger.trackException(it) })

    val broadcast = LiveDataUtils.toLiveData(broadcastResult.filter { it.isSuccess }
        .map { it.data })

    val isGiftsEnabled = configRepo.economyConfig
        .subscribeOn(Schedulers.io())
        .map { it.isGiftsEnabled }

    val broadcastMetrics = LiveDataUtils.toLiveData(broadcastMetricsObservable)

    val showHostAppProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()
    val showMiniProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()

    /**
     * Each start value is combined with the end-stream points; for example, 1200 at start and 1500
     * at end gives 300.
     */
    val pointsGainedDuringBroadcast: Observable<Long> = startingStreamerPoints
        .combineWith(streamEndStreamerPoints) { startPoints, endPoints -> endPoints - startPoints }

    fun setArguments(broadcastId: String) {
        broadcastIdSubject.onNext(broadcastId)
    }

    fun showProfile(details: SnsUserDetails) {
        val socialNetwork = details.socialNetwork.name()
        // If the config call fails, the host app profile is shown. The result is delivered on the
        // main thread because it sets LiveData values directly.
        disposables += configRepo.crossNetworkCompatibilityConfig
            .map { it.shouldHostAppDisplayProfile(socialNetwork) }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldShowHostAppProfile ->
                if (shouldShowHostAppProfile) {
                    showHostAppProfile.value = LiveDataEvent(details)
                } else {
                    showMiniProfile.value = LiveDataEvent(details)
                }
            }
    }

    companion object {
        /**
         * This value is in seconds and is used only for the first end-of-stream level emission.
         */
        private const val END_STREAM_USER_LEVEL_TIMEOUT_SECS = 3L
    }
}
