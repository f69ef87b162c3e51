/*
 * Serves a live feed page by page, using score strings as page keys. Subclasses supply fetchPage,
 * which handle wraps into a Result and records lastScore. loadInitial requests key "0", starts
 * watching search filters so a filter change invalidates the source, and records the loaded items.
 * loadAfter asks for the next score and drops items already seen. invalidate stops the filter
 * watch and forgets the seen items.
 */
package io.wondrous.sns.feed2.datasource

import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatus
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.util.extensions.safeLet
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.Observable

abstract class AbsSnsDataSourceLiveFeed @JvmOverloads protected constructor(
    private val videoRepo: VideoRepository,
    searchRepository: SearchRepository? = null,
    rxTransformer: RxTransformer? = null,
    statusCallback: PaginationStatusDataSource.StatusCallback
) : PaginationStatusDataSource<String, LiveFeedItem>(statusCallback) {

    private var filtersDisposable: Disposable? = null
    /**
     * When present, each emission triggers invalidate(), which forces a fresh loadInitial.
     */
    private val filtersObservable: Observable<Unit>? = safeLet(searchRepository, rxTransformer) { source, transformer ->
        source.onSearchFiltersUpdated()
            .compose(transformer.composeObservableSchedulers())
    }
    /**
     * The score of the most recent page emitted by fetchPage, set even when that page is later
     * rejected.
     */
    var lastScore: String? = null
        private set
    /**
     * Items already handed to callbacks, used to drop repeats across pages; cleared only by
     * invalidate.
     */
    private val loadedItems = mutableSetOf<LiveFeedItem>()

    override fun invalidate() {
        // Disposing first stops a late filter update from invalidating the source a second time.
        filtersDisposable?.dispose()
        filtersDisposable = null
        loadedItems.clear()
        super.invalidate()
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, LiveFeedItem>) {
        if (SCORE_INITIAL == params.key) {
            updateStatus(PaginationStatus.Error(
                IllegalArgumentException("Trying to fetch the initial page from loadAfter()")
            ))
        } else {
            // Blocks the calling thread until the first Result arrives.
            with(handle(videoRepo, params.key, params.requestedLoadSize).blockingFirst()) {
                if (isSuccess) {
                    // only items that were not loaded yet
                    val newItems = data.items.filter { !loadedItems.contains(it) }
                    loadedItems.addAll(newItems)
                    callback.onResult(newItems, data.score)
                } else {
                    updateStatus(PaginationStatus.Error(error))
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, LiveFeedItem>) {}

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, LiveFeedItem>) {
        updateStatus(PaginationStatus.Loading)
        // loadInitial may run only once per invalidation, since the subscription is cleared only
        // in invalidate.
        if (filtersDisposable != null) error("loadInitial(): SearchFilters is already being observed.")
        filtersObservable?.let { filtersDisposable = it.subscribe { invalidate() } }
        with(handle(videoRepo, SCORE_INITIAL, params.requestedLoadSize).blockingFirst()) {
            if (isSuccess) {
                // A returned score of "0" would make the next loadAfter request the initial page,
                // which loadAfter rejects.
                if (SCORE_INITIAL == data.score) {
                    updateStatus(
                        PaginationStatus.Error(
                            IllegalStateException("ScoredCollection returned score=0 after loadInitial")
                        )
                    )
                    return
                }
                loadedItems.addAll(data.items)
                // A null previous key means no earlier page exists, matching the empty loadBefore.
                callback.onResult(data.items, null, data.score)
                if (data.items.isNotEmpty()) {
                    updateStatus(PaginationStatus.NotEmpty)
                } else {
                    updateStatus(PaginationStatus.Empty)
                }
            } else {
                updateStatus(PaginationStatus.Error(error))
            }
        }
    }

    protected abstract fun fetchPage(
        repo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>>

    private fun handle(
        repo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<Result<ScoredCollection<LiveFeedItem>>> {
        return fetchPage(repo, pageKey, pageSize)
            .map {
                lastScore = it.score
                Result.success(it)
            }
            .let { it.defaultIfEmpty(Result.fail(NoSuchElementException("Result is empty"))) }
            .let { it.onErrorReturn { e -> Result.fail(e) } }
    }

    companion object {
        const val SCORE_INITIAL = "0"
    }
}
