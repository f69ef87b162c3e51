/*
 * Wraps the subscribers data source in an Rx paged list. Each build call makes a new data source
 * factory for the given sort order and listeners, and the observable emits a fresh paged list
 * whenever the current source is invalidated, fetching pages on the io scheduler.
 */
package sns.live.subs.subscribers

import androidx.paging.PagedList
import androidx.paging.rxjava2.RxPagedListBuilder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import sns.live.subs.data.SortOrder
import sns.live.subs.data.SubscriberPublicUser

private const val PAGE_SIZE = 20
private const val LOADING_THRESHOLD = 5

/**
 * Builds the paged list of the streamer's subscribers (see [SubscribersDataSource]).
 */
class SubscribersPagingBuilder(private val factory: SubscribersDataSource.FactoryForFactory) {

    fun build(
        sortOrder: SortOrder,
        onInitialTotalNumberOfSubscribersReceived: (Int) -> Unit,
        onInitialDataLoaded: (Throwable) -> Unit,
    ): Observable<PagedList<SubscriberPublicUser>> {
        // The first load and later pages are each 20 rows, and the next page is requested once the
        // user is within 5 rows of the end. With placeholders off, the list holds only rows
        // already loaded.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setPageSize(PAGE_SIZE)
            .setPrefetchDistance(LOADING_THRESHOLD)
            .setEnablePlaceholders(false)
            .build()

        return RxPagedListBuilder(
            factory.create(sortOrder, onInitialTotalNumberOfSubscribersReceived, onInitialDataLoaded),
            config
        )
            .setFetchScheduler(Schedulers.io())
            .buildObservable()
    }
}
