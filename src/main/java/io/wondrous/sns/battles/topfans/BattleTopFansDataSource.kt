/*
 * Loads a battle's top-fans leaderboard for a broadcast page by page, adapting repository
 * responses to the paging base class. Every fetched page, first or later, also pushes the viewer's
 * diamond balance into a subject before its items are passed on. The nested factory hands one
 * shared subject to every data source it creates.
 */
package io.wondrous.sns.battles.topfans

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.UserDiamondBalance
import io.reactivex.Single
import io.reactivex.subjects.Subject

class BattleTopFansDataSource(
    private val repository: BattlesRepository,
    private val broadcastId: String,
    private val battleId: String,
    private val userDiamondBalanceSubject: Subject<UserDiamondBalance>
) : PaginationDataSource<String, SnsTopFansLeaderboardViewer, ScoredCollection<SnsTopFansLeaderboardViewer>>() {

    /**
     * Requests the first page with no cursor. doOnSuccess runs before map, so the balance is
     * emitted from the raw response, since the rewrapped page keeps only items and cursor.
     */
    override fun getInitPageSingle(loadSize: Int): Single<ScoredCollection<SnsTopFansLeaderboardViewer>> {
        return repository.getBattleTopFansList(broadcastId, battleId, loadSize)
            .doOnSuccess { userDiamondBalanceSubject.onNext(UserDiamondBalance(it.userId, it.score)) }
            .map { ScoredCollection(it.collection.items, it.collection.nextCursor) }
    }

    /**
     * This becomes the pageKey that getPageSingle receives on the next load.
     */
    override fun getNextPageKey(page: ScoredCollection<SnsTopFansLeaderboardViewer>) =
        page.score

    override fun getPageResult(page: ScoredCollection<SnsTopFansLeaderboardViewer>): List<SnsTopFansLeaderboardViewer> =
        page.items

    /**
     * Same pipeline as the first page, but it passes pageKey so the repository continues after the
     * previous page.
     */
    override fun getPageSingle(loadSize: Int, pageKey: String): Single<ScoredCollection<SnsTopFansLeaderboardViewer>> {
        return repository.getBattleTopFansList(broadcastId, battleId, loadSize, pageKey)
            .doOnSuccess { userDiamondBalanceSubject.onNext(UserDiamondBalance(it.userId, it.score)) }
            .map { ScoredCollection(it.collection.items, it.collection.nextCursor) }
    }

    class Factory(
        private val repository: BattlesRepository,
        private val broadcastId: String,
        private val battleId: String
    ) : PaginationDataSource.Factory<String, SnsTopFansLeaderboardViewer>() {

        /**
         * PublishSubject replays nothing, so subscribers only see balances from loads made after
         * they subscribe. The factory holds it, so it outlives each data source it creates.
         */
        val userDiamondBalanceSource: PublishSubject<UserDiamondBalance> = PublishSubject.create<UserDiamondBalance>()

        override fun newInstance(): PaginationDataSource<String, SnsTopFansLeaderboardViewer, ScoredCollection<SnsTopFansLeaderboardViewer>> =
            BattleTopFansDataSource(repository, broadcastId, battleId, userDiamondBalanceSource)
    }
}
