/*
 * Feeds a paged list of users from a shared pages cache or from requests supplied by a subclass,
 * and reports progress to listeners. loadInitial serves the cache when it is valid; otherwise it
 * blocks on the first request. loadAfter then fetches later pages asynchronously, using the key
 * returned with the previous page. Each successful page is put in the cache, and its score becomes
 * the next key. A failed load is remembered so retry() can repeat it, and invalidate() clears
 * subscriptions and the cache.
 */
package io.wondrous.sns.favorites

import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import sns.mixins.RxDisposables
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource
import io.reactivex.Single

abstract class AbsFavoritesDataSource<U : SnsFollowersUserListItem>(
        private val usersPagesCache: PagesCache<String, U>,
        private val query: String?,
        private val initialLoadListeners: List<(NetworkState, isEmpty: Boolean) -> Unit>,
        private val pageLoadListener: ((NetworkState, items: List<U>?) -> Unit)?
) : PageKeyedDataSource<String, U>(), RxDisposables by RxDisposables.Mixin(), Retryable {

    /**
     * Holds the last failed load with its original params and callback. It is reset at the start
     * of every load, so retry() only repeats a load whose newest attempt failed.
     */
    private var retryCall: (() -> Unit)? = null

    /**
     * create() reads these properties, so later changes affect only sources created afterwards.
     * The exception is initialLoadListeners: each source receives the same mutable list, so
     * listeners added later reach existing sources too.
     */
    abstract class Factory<U : SnsFollowersUserListItem> : DataSource.Factory<String, U>() {
        var pageLoadListener: ((NetworkState, items: List<U>?) -> Unit)? = null
        var query: String? = null
        protected val initialLoadListeners = mutableListOf<(NetworkState, isEmpty: Boolean) -> Unit>()
        fun addInitialLoadListener(listener: (NetworkState, isEmpty: Boolean) -> Unit) {
            initialLoadListeners.add(listener)
        }

        /**
         * There is one cache per factory, shared by every source it creates. A recreated source
         * can start from cached pages while the cache counts as valid.
         */
        var usersPagesCache: PagesCache<String, U> = PagesCache()
    }

    /**
     * The first request uses the default pageKey; later pages pass the score returned with the
     * previous page.
     */
    protected abstract fun getUsers(query: String?, loadSize: Int, pageKey: String = "0"): Single<PaginatedCollection<U>>

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, U>) {
        retryCall = null
        if (usersPagesCache.isCacheValid()) {
            val result = usersPagesCache.get() ?: listOf()
            // A null previous key marks the list as having no earlier pages, so loadBefore is
            // never asked for data.
            callback.onResult(result, null, usersPagesCache.lastPageKey)
            initialLoadListeners.forEach { it.invoke(NetworkState.SUCCESS, result.isEmpty()) }
            return
        }
        // isEmpty is reported as true while loading, because nothing has been loaded yet.
        initialLoadListeners.forEach { it.invoke(NetworkState.LOADING, true) }
        // Blocks until the first page has been loaded
        getUsers(query, params.requestedLoadSize)
                .doOnDispose {
                    pageLoadListener?.invoke(NetworkState.CANCELED, null)
                }
                .toObservable()
                .blockingSubscribe({
                    onInitialSuccess(callback, it)
                }, {
                    onInitialError(it, params, callback)
                })
    }

    private fun onInitialError(throwable: Throwable, params: LoadInitialParams<String>, callback: LoadInitialCallback<String, U>) {
        initialLoadListeners.forEach { it.invoke(NetworkState.error(throwable), true) }
        // Retrying reruns loadInitial with the same params and callback, which goes back through
        // the cache check.
        retryCall = { loadInitial(params, callback) }
    }

    private fun onInitialSuccess(callback: LoadInitialCallback<String, U>, data: PaginatedCollection<U>) {
        usersPagesCache.put(data.objects)
        // The page's score is stored as the next key, so a later cache hit in loadInitial resumes
        // paging from there.
        usersPagesCache.lastPageKey = data.score
        callback.onResult(data.objects, null, data.score)
        initialLoadListeners.forEach { it.invoke(NetworkState.SUCCESS, data.objects.isEmpty()) }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, U>) {
        //Do nothing
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, U>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING, null)
        // Unlike the initial load this runs asynchronously, and the subscription is kept in
        // disposables so invalidate() can clear it.
        disposables += getUsers(query, params.requestedLoadSize, params.key)
                .doOnDispose { pageLoadListener?.invoke(NetworkState.CANCELED, null) }
                .subscribe({ onPageLoadSuccess(callback, it) }, { onPageError(it, params, callback) })
    }

    private fun onPageError(it: Throwable, params: LoadParams<String>, callback: LoadCallback<String, U>) {
        pageLoadListener?.invoke(NetworkState.error(it), null)
        retryCall = { loadAfter(params, callback) }
    }

    private fun onPageLoadSuccess(callback: LoadCallback<String, U>, data: PaginatedCollection<U>) {
        usersPagesCache.put(data.objects)
        usersPagesCache.lastPageKey = data.score
        callback.onResult(data.objects, data.score)
        pageLoadListener?.invoke(NetworkState.SUCCESS, data.objects)
    }

    override fun invalidate() {
        // Clears this source's subscriptions and empties the cache it shares with its factory
        // before the base invalidation runs.
        clearDisposables()
        usersPagesCache.clear()
        super.invalidate()
    }

    override fun retry() {
        // Does nothing when no load has failed since the last load started.
        retryCall?.invoke()
    }
}
