/*
 * Backs a contest announcement screen: it loads the announcements, picks the contest one with the
 * injected id, and derives the contest page URL, whether a leaderboard has entries, and the
 * contest id to open when the leaderboard is requested. Click methods push into subjects, and the
 * dismiss stream merges close clicks with leaderboard load failures.
 */
package io.wondrous.sns.announcements.contest

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.announcements.GetAnnouncementUseCase
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.announcement.ContestAnnouncement
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import javax.inject.Named

class ContestAnnouncementViewModel @Inject constructor(
    @Named("contest-announcement-id") announcementId: String,
    getAnnouncementUseCase: GetAnnouncementUseCase,
    contestsRepository: ContestsRepository
) : ViewModel() {

    private val closeClick: Subject<Unit> = PublishSubject.create()

    private val viewLeaderboardClick: Subject<Unit> = PublishSubject.create()

    /**
     * The first call with a predicate throws NoSuchElementException when no contest announcement
     * has this id, which turns into an error on the stream. Replay(1) with refCount shares one
     * load among all subscribers.
     */
    private val contestAnnouncement: Observable<ContestAnnouncement> = getAnnouncementUseCase.repo.getAnnouncements()
        .map { it.filterIsInstance<ContestAnnouncement>().first { it.id == announcementId } }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val navigateToLeaderboard: Observable<String> = viewLeaderboardClick
        .withLatestFrom(contestAnnouncement) { _, contest -> contest.contestId }

    val contestUrl: Observable<String> = contestAnnouncement
        .toResult()
        .success()
        .map { it.webPageUrl }

    private val leaderboardResult: Observable<Result<SnsLeaderboardPaginatedCollection>> = contestAnnouncement
        .flatMap { contestsRepository.getContestLeaderboard(it.contestId) }
        .toResult()
        .replay(1)
        .refCount()

    val hasLeaderboard: Observable<Boolean> = leaderboardResult
        .success()
        .map { it.items.isNotEmpty() }

    private val contestError: Observable<Unit> = leaderboardResult
        .error()
        .map { Unit }

    /**
     * The screen is dismissed on a close click or when the leaderboard fails to load.
     */
    private val dismiss: Observable<Unit> = Observable.merge(closeClick, contestError)

    fun getDismiss() = dismiss

    fun onCloseClick() {
        closeClick.onNext(Unit)
    }

    fun onViewLeaderBoardClick() {
        viewLeaderboardClick.onNext(Unit)
    }
}
