/*
 * Turns a paging source factory into a shared stream of paged lists and two streams of content
 * state. The factory's load listeners push network states into two subjects, which are mapped
 * through getContentState. The initial-load state is also combined with the latest list, so a
 * finished load can be told apart as content or empty. onRefresh and onRetry push into subjects
 * that act on the data source behind the most recent list.
 */
package io.wondrous.sns

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.rxjava2.RxPagedListBuilder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.util.extensions.isNetworkException

/**
 * Exposes paged data built from a [PaginationDataSource.Factory] together with the content states
 * of the initial load and of the following page loads.
 */
@Suppress("unused")
class RxPagedContentUseCase<Data, Factory : PaginationDataSource.Factory<String, Data>> @JvmOverloads constructor(
        sourceFactory: Factory,
        pageSize: Int = DEFAULT_PAGE_SIZE
) {
    /**
     * With the default page size of 10, the first load asks for 20 items, and the next page is
     * fetched once the reader is within 10 items of the end.
     */
    private val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setPrefetchDistance(pageSize)
            .setEnablePlaceholders(false)
            .build()

    /**
     * One paged list pipeline is shared by all subscribers, and a late subscriber gets the most
     * recent list at once.
     */
    val data: Observable<PagedList<Data>> = RxPagedListBuilder(sourceFactory, config)
            .buildObservable()
            .replay(1)
            .refCount()

    /**
     * The initial state is a BehaviorSubject, so combineLatest below still sees the last state
     * when subscribed later; page-load states are only passed on as they happen.
     */
    private val initialPageLoadNetworkStateSubject: Subject<NetworkState> = BehaviorSubject.create<NetworkState>()
    private val pageLoadNetworkStateSubject: Subject<NetworkState> = PublishSubject.create<NetworkState>()

    /**
     * Properties and init run in declaration order, so both subjects exist before the listeners
     * are set, and the listeners are set before refresh and retry below subscribe to data (which
     * creates the first source on the fetch thread, taking the factory's listeners).
     */
    init {
        sourceFactory.setInitialLoadListener(initialPageLoadNetworkStateSubject::onNext)
        sourceFactory.setPageLoadListener(pageLoadNetworkStateSubject::onNext)
    }

    /**
     * No list is passed here, so a successful page load maps to NO_LOADING rather than CONTENT or
     * EMPTY_DATA.
     */
    val pageLoadContentState: Observable<ContentState> = pageLoadNetworkStateSubject
            .map { getContentState(networkState = it) }
            .distinctUntilChanged()

    /**
     * Emits nothing until both a list and an initial-load state have arrived.
     */
    val initialContentState: Observable<ContentState> = Observable
            .combineLatest(
                    data,
                    initialPageLoadNetworkStateSubject,
                    BiFunction<PagedList<Data>, NetworkState, ContentState>
                    { data, networkState -> getContentState(networkState = networkState, data = data) })
            .distinctUntilChanged()

    private val refreshSubject: Subject<Unit> = PublishSubject.create<Unit>()
    /**
     * A refresh sent before the first list exists is dropped. Otherwise, invalidating the current
     * source makes the factory build a fresh source and list.
     */
    private val refresh: Disposable = refreshSubject
            .withLatestFrom(data, BiFunction<Unit, PagedList<Data>, DataSource<*, *>> { _, d -> d.dataSource })
            .subscribe { it.invalidate() }

    private val retrySubject: Subject<Unit> = PublishSubject.create<Unit>()
    /**
     * Retry only reaches sources that implement Retryable; for other sources the event is silently
     * dropped.
     */
    private val retry: Disposable = retrySubject
            .withLatestFrom(data, BiFunction<Unit, PagedList<Data>, DataSource<*, *>> { _, d -> d.dataSource })
            .ofType(Retryable::class.java)
            .subscribe { it.retry() }

    private fun getContentState(networkState: NetworkState, data: PagedList<*>? = null) : ContentState {
        return when (networkState.status) {
            NetworkState.Status.LOADING -> ContentState.LOADING
            NetworkState.Status.CANCELED -> ContentState.NO_LOADING
            NetworkState.Status.FAILED -> getErrorContentState(networkState.error)
            NetworkState.Status.SUCCESS -> getPagedListContentState(pagedList = data)
        }
    }

    private fun getErrorContentState(throwable: Throwable?) : ContentState =
            if (throwable != null && throwable.isNetworkException()) {
                ContentState.ERROR_NO_CONNECTION
            } else {
                ContentState.ERROR
            }

    /**
     * A null list gives NO_LOADING, an empty list gives EMPTY_DATA, and any other list gives
     * CONTENT.
     */
    private fun getPagedListContentState(pagedList: PagedList<*>?) : ContentState {
        if (pagedList != null) {
            if (!pagedList.isEmpty()) {
                return ContentState.CONTENT
            }
        } else return ContentState.NO_LOADING

        return ContentState.EMPTY_DATA
    }

    fun onRefresh() = refreshSubject.onNext(Unit)

    fun onRetry() = retrySubject.onNext(Unit)

    companion object {
        private const val DEFAULT_PAGE_SIZE = 10
    }
}
