/*
 * Backs a fans leaderboard screen for one user and period, optionally tied to a broadcast.
 * setModel pushes the user, broadcast and period into fanModel, and resets the paged list to the
 * same user and period. modelUpdates looks up the broadcast on the io scheduler and shares the
 * latest result with the last-week list and both profile streams. A profile click first checks the
 * cross-network config, then goes to one of two subjects, and is emitted paired with the current
 * broadcast. Call setModel before any click; until modelUpdates has emitted, clicks are dropped.
 */
package io.wondrous.sns.fans

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.trueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.logger.SnsLogger
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import sns.mixins.RxDisposables

open class FansViewModel @Inject constructor(
    private val snsLeaderboardsRepository: SnsLeaderboardsRepository,
    private val profileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository,
    features: SnsFeatures,
    private val videoRepository: VideoRepository,
    private val logger: SnsLogger
) : PaginationViewModel<SnsTopFansLeaderboardViewer, FansDataSource.Factory>(FansDataSource.Factory(snsLeaderboardsRepository)),
    RxDisposables by RxDisposables.Mixin() {

    /**
     * Disposes the click subscriptions from onOpenProfileClick before the base class cleans up.
     */
    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    /**
     * A behavior subject replays the last model to each new subscriber, so setModel may run before
     * the LiveData is observed.
     */
    private val fanModel: BehaviorSubject<FansModel> = BehaviorSubject.create()

    private val openProfileTmgUserId = BehaviorSubject.create<String>()
    /**
     * A publish subject keeps nothing: a request emitted while openHostAppProfile has no active
     * subscriber is lost.
     */
    private val openProfileUserDetails = PublishSubject.create<SnsUserDetails>()

    /**
     * replay(1).refCount() runs one broadcast lookup per model for all three consumers and keeps
     * the latest value for withLatestFrom. distinctUntilChanged skips a model equal to the
     * previous one, so the leaderboard is not reloaded for it.
     */
    private val modelUpdates: Observable<FansOptionalBroadcastModel> = fanModel
        .observeOn(Schedulers.io())
        .flatMap { model ->
            loadBroadcast(model.broadcastId)
                .map {
                    // broadcast is null when no broadcast id was given.
                    FansOptionalBroadcastModel(
                        userId = model.userId,
                        broadcast = it.orNull(),
                        period = model.period
                    )
                }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // Emits only when the previous week's top list is enabled in the config
    private val isPreviousWeekTopEnabled: Observable<Boolean> =
        configRepository.leaderboardConfig.flatMap { it.previousWeekTopEnabled.trueOrEmpty() }

    /**
     * switchMap drops a leaderboard request still in flight when a newer model arrives. If the
     * config never enables the previous-week list, nothing is emitted here.
     */
    private val lastWeeksTopFansUpdates: Observable<List<SnsTopFansLeaderboardViewer>> = isPreviousWeekTopEnabled
        .switchMap { modelUpdates.switchMap { loadLeaderboard(userId = it.userId, period = it.period) } }

    open val locationDisplayEnabled: Observable<Boolean> =
        configRepository.leaderboardConfig
            .subscribeOn(Schedulers.io())
            .map { it.isLocationDisplayEnabled }

    /**
     * With the feature off, the LiveData never gets a value. With it on, an error is logged and
     * ends the stream, so later models no longer update the list.
     */
    open val lastWeeksTopFans: LiveData<List<SnsTopFansLeaderboardViewer>> =
        if (features.isActive(SnsFeature.LAST_WEEKS_TOP_FANS)) {
            LiveDataUtils.toLiveData(lastWeeksTopFansUpdates
                .subscribeOn(Schedulers.io())
                .onErrorComplete { logger.trackException(it) }
            )
        } else {
            MutableLiveData()
        }

    /**
     * withLatestFrom pairs the clicked user id with the broadcast of the latest model. Each pair
     * is wrapped in a new LiveDataEvent, so it can be handled once.
     */
    open val openProfile: LiveData<LiveDataEvent<Pair<String, SnsVideo?>>> = LiveDataUtils.toLiveData(openProfileTmgUserId
        .observeOn(Schedulers.io())
        .withLatestFrom<FansOptionalBroadcastModel, Pair<String, SnsVideo?>>(
            modelUpdates,
            BiFunction<String, FansOptionalBroadcastModel, Pair<String, SnsVideo?>> { tmgUserId, model ->
                Pair.create(tmgUserId, model.broadcast)
            })
        .map { LiveDataEvent(it) }
        .subscribeOn(Schedulers.io()))

    /**
     * Same as openProfile, but it carries the full user details for a profile shown by the host
     * app.
     */
    open val openHostAppProfile: LiveData<LiveDataEvent<Pair<SnsUserDetails, SnsVideo?>>> = LiveDataUtils.toLiveData(openProfileUserDetails
        .observeOn(Schedulers.io())
        .withLatestFrom<FansOptionalBroadcastModel, Pair<SnsUserDetails, SnsVideo?>>(
            modelUpdates,
            BiFunction<SnsUserDetails, FansOptionalBroadcastModel, Pair<SnsUserDetails, SnsVideo?>> { userDetails, model ->
                Pair.create(userDetails, model.broadcast)
            })
        .map { LiveDataEvent(it) }
        .subscribeOn(Schedulers.io()))

    /**
     * Nothing is requested until subscription. A null id gives None without calling the
     * repository.
     */
    private fun loadBroadcast(broadcastId: String?): Observable<Option<SnsVideo>> =
        Observable.defer {
            if (broadcastId == null) {
                Observable.just(Option.None)
            } else {
                videoRepository
                    .getBroadcastFromDiskOrApi(broadcastId)
                    .toObservable()
                    .map { it.toOption() }
            }
        }

    /**
     * Only the "WEEK" period loads the top 3 of the previous week, with only id, names and images.
     * For example, period "MONTH" gives an empty list.
     */
    internal fun loadLeaderboard(userId: String, period: String): Observable<List<SnsTopFansLeaderboardViewer>> =
        if (period == "WEEK") {
            val fields = SnsLeaderboardsRepository
                .FieldsBuilder("id")
                .with("firstName")
                .with("lastName")
                .with("images")
                .build()
            snsLeaderboardsRepository.getAllTimeLeaderboard(
                userId, "DMD", "PREVIOUS_WEEK", null, 3, fields)
                .map { it.items }
                .toObservable()
        } else Observable.just(listOf())

    /**
     * If the config call fails, onErrorReturnItem(true) sends the user to the host app profile.
     * The subject is fed on the main thread.
     */
    open fun onOpenProfileClick(user: SnsUserDetails) {
        // Falls back to the host app profile when the config can't be loaded
        disposables += configRepository
            .crossNetworkCompatibilityConfig
            .map { it.shouldHostAppDisplayProfile(user.socialNetwork.name()) }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    openProfileUserDetails.onNext(user)
                } else {
                    openProfileTmgUserId.onNext(user.tmgUserId)
                }
            }
    }

    /**
     * Invalidating the current data source makes paging build a new one from the factory with
     * these fields. If nothing is loaded yet, the fields still apply to the first load.
     */
    open fun refreshSourceFactory(@TmgUserId userId: String, period: String) {
        sourceFactory.userId = userId
        sourceFactory.period = period
        data.value?.dataSource?.invalidate()
    }

    /**
     * Both steps get the same user and period, so the paged list and last week's list describe the
     * same leaderboard.
     */
    open fun setModel(@TmgUserId userId: String, broadcastId: String?, period: String) {
        fanModel.onNext(FansModel(userId, broadcastId, period))
        refreshSourceFactory(userId, period)
    }

    /**
     * Errors are logged but still reach the caller. Nothing is sent until the returned Completable
     * is subscribed.
     */
    open fun updateFollow(@TmgUserId userId: String, follow: Boolean, followSource: String?): Completable =
        profileRepository.follow(userId, follow, followSource, null)
            .doOnError { logger.trackException(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
