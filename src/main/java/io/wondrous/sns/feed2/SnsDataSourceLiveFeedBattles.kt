/*
 * Pages active battles from BattlesRepository into a page-keyed Paging source and reports progress
 * through the status callback. loadInitial fetches the page keyed "0" and hands back the
 * collection's score as the next key, and loadAfter follows each returned score. Both loaders
 * share loadedItems so battles already delivered are dropped, and invalidate clears that set so a
 * fresh source starts empty. Backward paging does nothing. Factory builds a new source for each
 * callback.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.paging.PaginationStatus
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject
import javax.inject.Singleton

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

class SnsDataSourceLiveFeedBattles(
    private val battlesRepository: BattlesRepository,
    callback: PaginationStatusDataSource.StatusCallback
) : PaginationStatusDataSource<String, SnsBattle>(callback) {

    /**
     * Blocks the calling thread until the first emission and turns an error into a failed Result
     * rather than throwing, so both loaders can branch on isSuccess.
     */
    private fun request(cursor: String, vararg tags: String): Result<ScoredCollection<SnsBattle>> {
        return battlesRepository.getActivesBattles(cursor, *tags)
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .blockingFirst()
    }

    private val loadedItems = HashSet<SnsBattle>()

    override fun invalidate() {
        super.invalidate()
        loadedItems.clear()
    }


    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, SnsBattle>
    ) {
        updateStatus(PaginationStatus.Loading)

        // "0" is the key of the initial page
        val result = request("0")
        if (!result.isSuccess) {
            updateStatus(PaginationStatus.Error(result.error))
            return
        }

        // The score becomes the next key, and loadAfter rejects "0", so a score of "0" is reported
        // as an error here instead of being handed to the pager.
        if ("0" == result.data.score) {
            updateStatus(PaginationStatus.Error(IllegalStateException("ScoredCollection returned score=0 after loadInitial")))
            return
        }

        loadedItems.addAll(result.data.items)
        // The previous key is null because backward paging is not used; the score is the key for
        // the next page.
        callback.onResult(
            result.data.items,
            null,
            result.data.score
        )
        updateStatus(if (result.data.items.isNotEmpty()) PaginationStatus.NotEmpty else PaginationStatus.Empty)
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, SnsBattle>) {}
    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, SnsBattle>
    ) {
        if ("0" == params.key) {
            updateStatus(PaginationStatus.Error(IllegalArgumentException("Trying to fetch the initial page from loadAfter()")))
            return
        }
        val result = request(params.key)
        if (!result.isSuccess) {
            updateStatus(PaginationStatus.Error(result.error))
            return
        }
        // A battle that already came on an earlier page is dropped by SnsBattle equality; if every
        // item on a page is a repeat, an empty list is still delivered with the next key.
        val pageFilteredItems = result.data.items
            .filter { battle ->
                !loadedItems.contains(battle)
            }
        loadedItems.addAll(pageFilteredItems)
        callback.onResult(pageFilteredItems, result.data.score)
    }

    @Singleton
    class Factory @Inject constructor(private val battlesRepository: BattlesRepository) : PaginationStatusDataSource.Factory<String, SnsBattle>() {
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, SnsBattle> {
            return SnsDataSourceLiveFeedBattles(battlesRepository, callback)
        }
    }
}
