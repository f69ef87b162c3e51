/*
 * Supplies a broadcast preview screen with contest settings, the user's contest list and
 * leaderboard navigation events. The contests config is fetched once and shared by the three
 * settings streams. The contest list merges repository emissions and is filtered by the broadcast
 * mode pushed through onBroadcastModeChanged, so it stays silent until a mode arrives. Selections
 * passed to contestSelected are relayed to navigateToLeaderboard together with the injected
 * viewer-click flag.
 */
package io.wondrous.sns.broadcast.contest

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestPlacementInMode
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.contests.SnsUserContest
import javax.inject.Inject
import javax.inject.Named
import io.wondrous.sns.util.SnsClock

class BroadcastContestPreviewViewModel @Inject constructor(
    @Named("userId")
    private val userId: String,
    @Named("isBannerClickedByViewer")
    private val isBannerClickedByViewer: Boolean,
    private val userType: SnsContestUserType,
    private val contestsRepository: ContestsRepository,
    private val configRepository: ConfigRepository,
    private val clock: SnsClock
) : ViewModel() {

    /**
     * A PublishSubject drops selections made while nothing observes navigateToLeaderboard.
     */
    private val contestSelected = PublishSubject.create<SnsContest>()

    /**
     * A BehaviorSubject keeps the last mode, so a new subscriber to contests is filtered by it
     * immediately.
     */
    private val broadcastModeSubject = BehaviorSubject.create<BroadcastMode>()

    /**
     * replay(1) with refCount lets all subscribers share one upstream subscription and hands late
     * subscribers the latest config; upstream is disposed when the last subscriber leaves.
     */
    private val contestConfig: Observable<ContestsConfig> = configRepository.contestsConfig
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val showNextDelayMs: Observable<Long> = contestConfig
        .map { it.streamShowNextTimeMs }

    /**
     * A positive time is also required, so an enabled flag with 0 ms still gives false.
     */
    val showDiamondsProgress: Observable<Boolean> = contestConfig
        .map { it.diamondsToNextPlaceEnabled && it.diamondsToNextPlaceTimeMs > 0 }

    val diamondsToNextPlaceTimeMs: Observable<Long> = contestConfig
        .map { it.diamondsToNextPlaceTimeMs }

    /**
     * combineLatest re-filters the latest list on every mode change. An error becomes one
     * Result.failure, after which the stream completes.
     */
    val contests: Observable<Result<List<SnsUserContest>>> = Observable.combineLatest(
        fetchContests(userId),
        broadcastModeSubject
    ) { contests: List<SnsUserContest>, mode: BroadcastMode ->
        contests
            .filter {
                when (it.contest.showPlacementInMode) {
                    SnsContestPlacementInMode.ALL -> true
                    SnsContestPlacementInMode.BATTLES -> mode == BroadcastMode.Battle
                    // LIVE placement matches every mode other than Battle.
                    SnsContestPlacementInMode.LIVE -> mode != BroadcastMode.Battle
                }
            }
    }
        .map { Result.success(it) }
        .onErrorReturn { Result.failure(it) }
        .subscribeOn(Schedulers.io())

    val navigateToLeaderboard: Observable<Pair<SnsContest, Boolean>> =
        contestSelected
            .hide()
            .map {
                Pair(it, isBannerClickedByViewer)
            }

    fun contestSelected(contest: SnsContest) {
        contestSelected.onNext(contest)
    }

    fun onBroadcastModeChanged(mode: BroadcastMode) {
        broadcastModeSubject.onNext(mode)
    }

    private fun fetchContests(userId: String): Observable<List<SnsUserContest>> {
        // scan replaces known contests in place by id and keeps ones missing from the new
        // emission. Unseen contests are appended only if active now with a non-null position at or
        // under streamMinStartPosition. Example: [A] then [A', B at 3, min 5] gives [A', B].
        return contestsRepository.getUserContests(userId, userType)
            .scan(emptyList<SnsUserContest>()) { list, new ->
                // update old contests if they are present in new contests
                val newList = list.map { oldContest ->
                    new.find { newContest -> newContest.contest.id == oldContest.contest.id } ?: oldContest
                }
                // add new contests that are not present in old contests
                val filterNotPresent = new.filter { newItem ->
                    list.none { it.contest.id == newItem.contest.id }
                }
                // filter active contests
                val filterActive = filterNotPresent
                    .filter { contest -> contest.contest.isActive(clock.currentTime()) }
                // filter contests with position right for stream
                val filterPosition = filterActive
                    .filter { contest ->
                        contest.position != null && contest.position!! <= contest.contest.streamMinStartPosition
                    }
                // skip(1) drops the empty seed that scan emits first.
                newList + filterPosition
            }
            .skip(1)
            .distinctUntilChanged()
    }
}
