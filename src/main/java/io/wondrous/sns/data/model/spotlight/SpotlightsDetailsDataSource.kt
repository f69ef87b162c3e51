/*
 * Loads a user's spotlight details page by page from the repository. The first load sends a null
 * cursor, and each later load sends the score string returned with the page before it. Every data
 * source built by one Factory shares that factory's PublishSubject. So every successful page load
 * also pushes the full SpotlightsDetails response to subscribers of spotlightDetails, before only
 * the items are returned.
 */
package io.wondrous.sns.data.model.spotlight

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.SpotlightsRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject

class SpotlightsDetailsDataSource(
    private val repository: SpotlightsRepository,
    private val userId: String,
    private val responseSubject: Subject<SpotlightsDetails>
) : PaginationDataSource<String, SpotlightDetailsItem, ScoredCollection<SpotlightDetailsItem>>() {

    class Factory(val repository: SpotlightsRepository, val userId: String) : PaginationDataSource.Factory<String, SpotlightDetailsItem>() {
        /**
         * There is one subject per factory, shared by every instance that newInstance builds, so
         * subscribers keep receiving responses after a data source is recreated.
         */
        private val spotlightDetailsSubject = PublishSubject.create<SpotlightsDetails>()

        /**
         * hide() exposes only the Observable side, so callers cannot push values into the subject.
         */
        val spotlightDetails: Observable<SpotlightsDetails> = spotlightDetailsSubject.hide()

        override fun newInstance(): PaginationDataSource<String, SpotlightDetailsItem, ScoredCollection<SpotlightDetailsItem>> {
            return SpotlightsDetailsDataSource(repository, userId, spotlightDetailsSubject)
        }
    }

    override fun getInitPageSingle(loadSize: Int): Single<ScoredCollection<SpotlightDetailsItem>> {
        return repository.getSpotlightsDetails(userId, loadSize, null)
                .doOnSuccess {
                    responseSubject.onNext(it)
                }.map { it.items }
    }

    /**
     * The page's score serves as the cursor for the following request.
     */
    override fun getNextPageKey(page: ScoredCollection<SpotlightDetailsItem>): String? = page.score

    override fun getPageResult(page: ScoredCollection<SpotlightDetailsItem>): List<SpotlightDetailsItem> = page.items

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<ScoredCollection<SpotlightDetailsItem>> {
        // This behaves like the initial load, but passes the previous page's score instead of
        // null.
        return repository.getSpotlightsDetails(userId, loadSize, pageKey)
                .doOnSuccess {
                    responseSubject.onNext(it)
                }.map { it.items }
    }
}
