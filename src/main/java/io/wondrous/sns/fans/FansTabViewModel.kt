/*
 * Loads diamond totals for a fans tab and reports loading progress while it does. A caller passes
 * in a model with setModel, and modelSubject holds it. Each model is switched into a zip of
 * leaderboard lookups, or of a broadcast fetch plus a weekly lookup, and the result is exposed as
 * diamonds. Every load posts LOADING to contentState, then CONTENT on success or an error state on
 * failure. refresh re-runs the last load, and showDiamondsInfoSelected emits economy-config flags
 * through showDiamondsInfo.
 */
package io.wondrous.sns.fans

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.DiamondsRecord
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.extensions.isNetworkException

import javax.inject.Inject

import sns.option.Option
import sns.option.toOption

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FansTabViewModel @Inject constructor(
    private val snsLeaderboardsRepository: SnsLeaderboardsRepository,
    private val broadcastRepository: BroadcastRepository,
    private val videoRepository: VideoRepository,
    private val configRepository: ConfigRepository,
    private val snsFeatures: SnsFeatures,
    private val snsTracker: SnsTracker
) : ViewModel() {

    /**
     * A BehaviorSubject keeps the latest model, which refresh reads back and re-emits to start
     * another load.
     */
    private val modelSubject: BehaviorSubject<FansTabModel> = BehaviorSubject.create()
    /**
     * A PublishSubject keeps nothing, so states emitted before contentState is subscribed are
     * lost.
     */
    private val contentStateSubject = PublishSubject.create<ContentState>()

    /**
     * switchMap drops the previous load when a new model arrives, so a slow earlier result cannot
     * overwrite a newer one.
     */
    val diamonds: LiveData<FansTabOptionalBroadcastModel> =
        modelSubject
            .doOnNext { contentStateSubject.onNext(ContentState.LOADING) }
            .switchMap { model: FansTabModel ->
                getModelWithOptionalBroadcast(model)
                    .map { it.toOption() }
                    // Failures are reported through the content state and swallowed as an empty option
                    .onErrorResumeNext { error: Throwable ->
                        contentStateSubject.onNext(
                            when {
                                // Network exceptions and ConnectionFailedException map to
                                // ERROR_NO_CONNECTION, and any other failure maps to ERROR.
                                error.isNetworkException() || error is ConnectionFailedException -> ContentState.ERROR_NO_CONNECTION
                                else -> ContentState.ERROR
                            })
                        // The None is dropped by the filter below, so a failed load emits nothing
                        // downstream and CONTENT is not posted after the error state. The outer
                        // stream stays alive for later models.
                        Observable.just(Option.None)
                    }
                    .filter { it.isDefined }
                    .map { it.get() }
            }
            .doOnNext { contentStateSubject.onNext(ContentState.CONTENT) }
            .subscribeOn(Schedulers.io()).let {
                LiveDataUtils.toLiveDataStream(it)
            }

    /**
     * hide() exposes the states read-only, so callers cannot cast back to the subject and push
     * states.
     */
    val contentState: Observable<ContentState> = contentStateSubject.hide()

    /**
     * combineLatest emits nothing until both configs have emitted once, then emits on each change
     * of either. Because InStreamLeaderboardInfo is a data class, distinctUntilChanged drops
     * values whose two flags are unchanged.
     */
    val inStreamLeaderboardInfo: LiveData<InStreamLeaderboardInfo> =
        LiveDataUtils.toLiveData(Observable.combineLatest(
            configRepository.leaderboardConfig,
            configRepository.economyConfig,
            { leaderboardConfig: LeaderboardConfig, economyConfig: EconomyConfig ->
                InStreamLeaderboardInfo(leaderboardConfig.isEnabledInStream, economyConfig.isGiftsEnabled)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        ).distinctUntilChanged()

    private val showDiamondsInfoSubject = PublishSubject.create<Unit>()

    /**
     * Taps are mapped to the most recent economy flags because switchMap re-subscribes to the
     * trigger on each config. Taps made before the first config arrives, or while nothing
     * subscribes, are lost.
     */
    val showDiamondsInfo: Observable<ShowDiamondsInfo> =
        configRepository
            .economyConfig
            .map {
                ShowDiamondsInfo(
                    giftsEnabled = it.isGiftsEnabled,
                    cashoutEnabled = it.isCashoutEnabled
                )
            }
            .switchMap { info: ShowDiamondsInfo ->
                showDiamondsInfoSubject
                    .observeOn(Schedulers.io())
                    .map { info }
            }
            .subscribeOn(Schedulers.io())

    /**
     * The repository's single result is turned into a one-item Observable so it can be zipped with
     * the weekly lookup.
     */
    private fun getAllTimeDiamonds(userId: String): Observable<Long> {
        return snsLeaderboardsRepository.getLeaderboardRecord(userId, "DMD", "ALL")
            .map { leaderboardRecord: DiamondsRecord -> leaderboardRecord.score }
            .toObservable()
    }

    private fun getBroadcastDiamonds(broadcastId: String, @TmgUserId broadcasterId: String): Observable<SnsDiamond> {
        return broadcastRepository.subscribeToBroadcastDiamonds(broadcastId)
            .onErrorReturn { Event<SnsDiamond?>(null, Event.Status.UNKNOWN) as Event<SnsDiamond> }
            .filter {
                isDiamondUpdate(it) && isEventForBroadcaster(it, broadcasterId)
            }
            .map {
                it.value
            }
            .toObservable()
    }

    /**
     * A null or empty broadcastId takes the first branch, which uses the all-time leaderboard
     * score, broadcast diamonds of 0 and no broadcast. zip waits for both sources, and an error in
     * either fails the whole load. Only userId and broadcastId are read from the model, so the
     * diamond counts passed to setModel never reach the result.
     */
    private fun getModelWithOptionalBroadcast(model: FansTabModel) = when {
        model.broadcastId.isNullOrEmpty() -> {
            Observable.zip(
                getAllTimeDiamonds(model.userId).subscribeOn(Schedulers.io()),
                getWeekDiamonds(model.userId).subscribeOn(Schedulers.io()),
                { totalDiamonds: Long, weekDiamonds: Long ->
                    FansTabOptionalBroadcastModel(model.userId, totalDiamonds, weekDiamonds, 0L, null)
                })
        }
        else -> {
            Observable.zip(
                videoRepository.getBroadcast(model.broadcastId).subscribeOn(Schedulers.io()).toObservable(),
                getWeekDiamonds(model.userId).subscribeOn(Schedulers.io()),
                { broadcast: SnsVideo, weekDiamonds: Long ->
                    FansTabOptionalBroadcastModel(
                        model.userId,
                        broadcast.broadcasterLifetimeDiamonds.toLong(),
                        weekDiamonds,
                        broadcast.totalDiamonds.toLong(),
                        broadcast
                    )
                })
        }
    }

    /**
     * The weekly score is used in both branches of getModelWithOptionalBroadcast.
     */
    private fun getWeekDiamonds(userId: String): Observable<Long> {
        return snsLeaderboardsRepository.getLeaderboardRecord(userId, "DMD", "WEEK")
            .map { leaderboardRecord: DiamondsRecord -> leaderboardRecord.score }
            .toObservable()
    }

    private fun isDiamondUpdate(event: Event<SnsDiamond>) = when (event.status) {
        Event.Status.CREATE, Event.Status.UPDATE -> true
        else -> false
    }

    private fun isEventForBroadcaster(
            event: Event<SnsDiamond>, @TmgUserId broadcasterId: String
    ): Boolean = event.value?.recipientNetworkUserId == broadcasterId


    /**
     * copy() gives a new but equal model, and since modelSubject has no distinct filter, emitting
     * it starts a fresh load. It does nothing if no model has been set yet.
     */
    fun refresh(){
        modelSubject.value?.apply {
            modelSubject.onNext(copy())
        }
    }

    fun setModel(@TmgUserId userId: String, thisWeekDiamonds: Long, totalDiamonds: Long, broadcastId: String?) {
        // A model is rejected only when both counts are negative. For example, (-1, -1) is
        // ignored, while (-1, 5) is still accepted.
        if (thisWeekDiamonds < 0 && totalDiamonds < 0) {
            return
        }
        modelSubject.onNext(FansTabModel(userId, totalDiamonds, thisWeekDiamonds, broadcastId))
    }

    /**
     * The tap is ignored unless showDiamondsInfo is subscribed and economy config has already
     * emitted.
     */
    fun showDiamondsInfoSelected() {
        showDiamondsInfoSubject.onNext(Unit)
    }

    data class InStreamLeaderboardInfo(val isLeaderboardEnabled: Boolean, val isGiftsEnabled: Boolean)
    data class ShowDiamondsInfo(val giftsEnabled: Boolean, val cashoutEnabled: Boolean)
}
