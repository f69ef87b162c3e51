/*
 * Works out which contest result popup to show. It loads the current user's contest results as
 * streamer or viewer, then combines them with the set of contest ids already seen and the modal
 * display flag. From these it picks the first unseen, finalized, placed result that has a diamond
 * award. It emits that result only while the contests config enables in-stream result popups.
 * onContestResultShown writes the id into the same preference that supplies the seen set.
 */
package io.wondrous.sns.broadcast.contest.results

import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.contests.SnsContestDiamondAward
import io.wondrous.sns.data.contests.SnsContestState
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.contests.SnsUserContest

import javax.inject.Inject
import javax.inject.Named

import sns.option.Option
import sns.option.toOption

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ContestResultsViewModel @Inject constructor(
        @Named("isBroadcasting") private val isBroadcasting: Boolean,
        contestsRepository: ContestsRepository,
        profileRepository: SnsProfileRepository,
        private val contestResultsViewedPreference: ContestResultsViewedPreference,
        configRepository: ConfigRepository
) : ViewModel() {

    /**
     * The awards list is zero-based. The cast yields null when the index is out of range or the
     * award there is not a diamond award.
     */
    private fun List<Any>.getDiamondsAwardOrNull(index: Int) = getOrNull(index) as? SnsContestDiamondAward

    internal val userType = if (isBroadcasting) SnsContestUserType.STREAMER else SnsContestUserType.VIEWER

    /**
     * A config error becomes false. replay(1) with refCount shares the latest flag among
     * subscribers and replays it to late ones.
     */
    private val isModalDisplayEnabled = configRepository
            .liveConfig
            .map { it.announcementsConfig.modalDisplayEnabled }
            .onErrorReturn { false }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    // First finalized, placed and not yet viewed contest that awarded diamonds for the user's position
    private fun getUnseenContestResults(
            seen: Set<String>,
            results: List<SnsUserContest>,
            modalDisplayEnabled: Boolean
    ): Option<ContestResultsArgs> {
        return results
                .asSequence()
                .filter { it.contest.state == SnsContestState.FINALIZED && it.position != null }
                .filter { !seen.contains(it.contest.id) }
                .mapNotNull {
                    // Position is one-based: position 1 reads awards[0]. Position 0 gives index
                    // -1, and getOrNull turns that into null, so the contest is skipped.
                    val award = it.contest.awards.getDiamondsAwardOrNull(it.position!! - 1)
                    if (award != null) {
                        ContestResultsArgs(
                                contestId = it.contest.id,
                                position = it.position!!,
                                diamondAmountReward = award.value,
                                banner = it.contest.style.bannerImageUrl,
                                siteUrl = it.contest.style.siteUrl.orEmpty(),
                                isModalDisplayEnabled = modalDisplayEnabled
                        )
                    } else null
                }
                .firstOrNull()
                .toOption()
    }

    /**
     * switchMap drops the request for a previous user when the user id changes. An error becomes
     * an empty list, which yields no popup.
     */
    private val fetchContestResults: Observable<List<SnsUserContest>> = profileRepository.currentUserId()
            .switchMap {
                contestsRepository.getUserContestResults(
                        userId = it,
                        userType = userType
                )
            }
            .onErrorReturn { emptyList() }
            .subscribeOn(Schedulers.io())

    /**
     * combineLatest emits only after all three sources have emitted once. The filter drops the
     * no-result case, and distinctUntilChanged keeps repeated equal args from showing twice.
     */
    private val showDiamondContestResult = Observable.combineLatest(
            contestResultsViewedPreference.toObservable(),
            isModalDisplayEnabled,
            fetchContestResults,
            { seen: Set<String>, modalDisplayEnabled: Boolean, results: List<SnsUserContest> ->
                getUnseenContestResults(seen, results, modalDisplayEnabled)
            })
            .filter { it.isDefined() }
            .map { it.get() }
            .distinctUntilChanged()

    /**
     * When the popup flag is off, nothing is emitted. Each config emission cancels the previous
     * inner pipeline.
     */
    val showContest = configRepository
            .contestsConfig
            .switchMap { if (it.resultsPopupInStreamEnabled) showDiamondContestResult else Observable.empty() }
            .subscribeOn(Schedulers.io())

    /**
     * Ids added here are excluded from later picks by getUnseenContestResults.
     */
    fun onContestResultShown(id: String) {
        contestResultsViewedPreference.add(id)
    }
}
