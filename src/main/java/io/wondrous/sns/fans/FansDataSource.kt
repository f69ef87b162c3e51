/*
 * Pages through a user's top-fans leaderboard in the repository. The first page is requested with
 * a null cursor, and each later page uses the nextCursor that the previous page returned. Every
 * request sends the fixed currency constant, the given period and user, and null fields. The
 * nested Factory copies its mutable period and userId into each new data source, so both must be
 * set before a new instance is created.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.reactivex.Single

class FansDataSource(
    private val repository: SnsLeaderboardsRepository,
    private val period: String,
    private val userId: String
) : PaginationDataSource<String, SnsTopFansLeaderboardViewer, SnsLeaderboardPaginatedCollection>() {

    override fun getInitPageSingle(loadSize: Int): Single<SnsLeaderboardPaginatedCollection> {
        return repository.getAllTimeLeaderboard(
            userId = userId,
            currency = LEADERBOARD_TYPE,
            period = period,
            cursor = null,
            size = loadSize,
            fields = null
        )
    }

    override fun getPageSingle(
        loadSize: Int,
        pageKey: String
    ): Single<SnsLeaderboardPaginatedCollection> {
        // This is the same request as the first page, except that the cursor is the key taken from
        // the previous page.
        return repository.getAllTimeLeaderboard(
            userId = userId,
            currency = LEADERBOARD_TYPE,
            period = period,
            cursor = pageKey,
            size = loadSize,
            fields = null
        )
    }

    override fun getPageResult(page: SnsLeaderboardPaginatedCollection): List<SnsTopFansLeaderboardViewer> {
        return page.items
    }

    /**
     * The page's nextCursor is passed through unchanged, including null, as the key for the
     * following request.
     */
    override fun getNextPageKey(page: SnsLeaderboardPaginatedCollection): String? {
        return page.nextCursor
    }

    class Factory(
        private val repository: SnsLeaderboardsRepository
    ) : PaginationDataSource.Factory<String, SnsTopFansLeaderboardViewer>() {

        /**
         * Both values default to empty strings and are read only when newInstance runs, so a later
         * change affects only data sources created after it.
         */
        var period: String = ""
        var userId: String = ""

        override fun newInstance(): PaginationDataSource<String, SnsTopFansLeaderboardViewer, SnsLeaderboardPaginatedCollection> {
            return FansDataSource(
                repository = repository,
                period = period,
                userId = userId)
        }
    }

    private companion object {
        /**
         * This currency code is sent with every leaderboard request from both page methods.
         */
        const val LEADERBOARD_TYPE = "DMD"
    }
}
