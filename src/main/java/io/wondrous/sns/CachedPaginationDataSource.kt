package io.wondrous.sns

import androidx.paging.PageKeyedDataSource

/**
 * A [PaginationDataSource] that caches loaded data and, while the cache is valid,
 * returns the cached data on the initial load instead of going through the load flow.
 */
abstract class CachedPaginationDataSource<Key, Data, Page>(
    private val cache: PagesCache<Key, Data>
) : PaginationDataSource<Key, Data, Page>() {

    /**
     * Searches the [cache], if it holds a valid data, returns it. If the data is invalid,
     * loads it through the flow and puts it to the cache.
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Key>, callback: PageKeyedDataSource.LoadInitialCallback<Key, Data>) {
        if (cache.isCacheValid()) {
            // A cached load cannot fail, so any pending retry is dropped.
            setRetryCall(null)
            // Cached pages come back as one initial page; null becomes an empty list, and
            // lastPageKey lets paging resume after them.
            cache.get().let { callback.onResult(it ?: listOf(), null, cache.lastPageKey) }
            // Success is reported here because the load flow is bypassed.
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            // Wrapped so the fetched first page is stored before reaching the caller.
            super.loadInitial(params, CachedLoadInitialCallback(callback))
        }
    }

    /**
     * Loads the data as usual and puts it to the [cache] so it can be queried further.
     *
     * @see [CachedPaginationDataSource.loadInitial]
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Key>, callback: PageKeyedDataSource.LoadCallback<Key, Data>) {
        super.loadAfter(params, CachedLoadCallback(callback))
    }

    /**
     * An initial load callback wrapper that puts the loaded data to the cache.
     */
    inner class CachedLoadInitialCallback(private val callback: PageKeyedDataSource.LoadInitialCallback<Key, Data>) : PageKeyedDataSource.LoadInitialCallback<Key, Data>() {
        override fun onResult(data: List<Data>, previousPageKey: Key?, nextPageKey: Key?) {
            // Cache and key are updated before forwarding, so they are current once the caller
            // sees the page.
            cache.put(data)
            cache.lastPageKey = nextPageKey
            callback.onResult(data, previousPageKey, nextPageKey)
        }

        override fun onResult(data: List<Data>, position: Int, totalCount: Int, previousPageKey: Key?, nextPageKey: Key?) {
            cache.put(data)
            cache.lastPageKey = nextPageKey
            callback.onResult(data, position, totalCount, previousPageKey, nextPageKey)
        }
    }

    /**
     * A load callback wrapper that puts the loaded data to the cache.
     */
    inner class CachedLoadCallback(private val callback: PageKeyedDataSource.LoadCallback<Key, Data>) : PageKeyedDataSource.LoadCallback<Key, Data>() {
        override fun onResult(data: List<Data>, adjacentPageKey: Key?) {
            cache.put(data)
            // The adjacent key becomes lastPageKey, so a later cached load resumes after the
            // newest page.
            cache.lastPageKey = adjacentPageKey
            callback.onResult(data, adjacentPageKey)
        }
    }

    /**
     * A [PaginationDataSource.Factory] that creates [CachedPaginationDataSource]s backed by its [cache].
     */
    abstract class Factory<Key, Data> : PaginationDataSource.Factory<Key, Data>() {
        /**
         * Every source this factory creates shares this cache, so cached pages outlive each
         * source.
         */
        var cache: PagesCache<Key, Data> = PagesCache()

        override fun newInstance(): CachedPaginationDataSource<Key, Data, *> {
            return newInstance(cache)
        }

        abstract fun newInstance(cache: PagesCache<Key, Data>): CachedPaginationDataSource<Key, Data, *>
    }
}
