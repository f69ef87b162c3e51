package sns.live.subs.subscribers

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.reactivex.disposables.CompositeDisposable
import sns.live.subs.data.SortOrder
import sns.live.subs.data.SubscriberPublicUser
import sns.live.subs.data.SubscriptionsRepository

/**
 * The streamer's subscribers, page by page (keyed by the server's cursor), in the given order.
 * The first page also tells the total number of subscribers; a failure of the first page is handed
 * to [onInitialDataLoaded].
 */
class SubscribersDataSource(
    private val repository: SubscriptionsRepository,
    private val sortOrder: SortOrder,
    private val onInitialTotalNumberOfSubscribersReceived: (Int) -> Unit,
    private val onInitialDataLoaded: (Throwable) -> Unit,
) : PageKeyedDataSource<String, SubscriberPublicUser>() {

    /**
     * Makes the factories of the data source, one per sort order and listeners.
     */
    class FactoryForFactory(private val repository: SubscriptionsRepository) {

        fun create(
            sortOrder: SortOrder,
            onInitialTotalNumberOfSubscribersReceived: (Int) -> Unit,
            onInitialDataLoaded: (Throwable) -> Unit,
        ): DataSource.Factory<String, SubscriberPublicUser> = object : DataSource.Factory<String, SubscriberPublicUser>() {
            override fun create(): DataSource<String, SubscriberPublicUser> =
                SubscribersDataSource(repository, sortOrder, onInitialTotalNumberOfSubscribersReceived, onInitialDataLoaded)
        }
    }

    private val disposables = CompositeDisposable()

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, SubscriberPublicUser>,
    ) {
        disposables.add(
            repository.getSubscribers(params.requestedLoadSize, sortOrder, FIRST_PAGE_CURSOR)
                .firstOrError()
                .subscribe(
                    { page ->
                        onInitialTotalNumberOfSubscribersReceived(page.total)
                        callback.onResult(page.subscribers, null, page.nextCursor)
                    },
                    { error -> onInitialDataLoaded(error) }
                )
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SubscriberPublicUser>) {
        disposables.add(
            repository.getSubscribers(params.requestedLoadSize, sortOrder, params.key)
                .firstOrError()
                .subscribe(
                    { page -> callback.onResult(page.subscribers, page.nextCursor) },
                    // A failed page ends the list there.
                    { callback.onResult(emptyList(), null) }
                )
        )
    }

    // Pages only load forward.
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SubscriberPublicUser>) = Unit

    override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }

    private companion object {
        /** The cursor of the first page. */
        const val FIRST_PAGE_CURSOR = ""
    }
}
