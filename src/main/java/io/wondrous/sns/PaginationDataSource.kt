package io.wondrous.sns

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * A paged source that loads its pages with Rx singles: the first page with [getInitPageSingle],
 * each next one with [getPageSingle] and the key [getNextPageKey] took from the page before. Paging
 * only goes forward. The state of the first load and of the later page loads goes to the
 * listeners; a failed load can be run again with [retry].
 */
abstract class PaginationDataSource<Key, Data, Page> : PageKeyedDataSource<Key, Data>(), Retryable {

    var initialLoadListener: ((NetworkState) -> Unit)? = null

    var pageLoadListener: ((NetworkState) -> Unit)? = null

    @Volatile
    private var retryCall: (() -> Unit)? = null

    private val disposables = CompositeDisposable()

    init {
        // A source that is invalidated drops its loads still running.
        addInvalidatedCallback { disposables.dispose() }
    }

    abstract fun getInitPageSingle(loadSize: Int): Single<Page>

    abstract fun getPageSingle(loadSize: Int, pageKey: Key): Single<Page>

    /**
     * The key of the page after [page], or null when it was the last one.
     */
    abstract fun getNextPageKey(page: Page): Key?

    abstract fun getPageResult(page: Page): List<Data>

    /**
     * The load to run on the next [retry]; null clears it.
     */
    protected fun setRetryCall(call: (() -> Unit)?) {
        retryCall = call
    }

    override fun retry() {
        val call = retryCall
        retryCall = null
        call?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, Data>) {
        initialLoadListener?.invoke(NetworkState.LOADING)
        disposables.add(
            getInitPageSingle(params.requestedLoadSize).subscribe(
                { page ->
                    setRetryCall(null)
                    callback.onResult(getPageResult(page), null, getNextPageKey(page))
                    initialLoadListener?.invoke(NetworkState.SUCCESS)
                },
                { error ->
                    setRetryCall { loadInitial(params, callback) }
                    initialLoadListener?.invoke(NetworkState.error(error))
                }
            )
        )
    }

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) {
        pageLoadListener?.invoke(NetworkState.LOADING)
        disposables.add(
            getPageSingle(params.requestedLoadSize, params.key).subscribe(
                { page ->
                    setRetryCall(null)
                    callback.onResult(getPageResult(page), getNextPageKey(page))
                    pageLoadListener?.invoke(NetworkState.SUCCESS)
                },
                { error ->
                    setRetryCall { loadAfter(params, callback) }
                    pageLoadListener?.invoke(NetworkState.error(error))
                }
            )
        )
    }

    /**
     * The first page has no key before it, so there is never a page to load before.
     */
    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Data>) = Unit

    /**
     * Makes a new source each time the paged list needs one (at the start and after each
     * invalidation), handing it the listeners set here.
     */
    abstract class Factory<Key, Data> : DataSource.Factory<Key, Data>() {

        private var initialLoadListener: ((NetworkState) -> Unit)? = null

        private var pageLoadListener: ((NetworkState) -> Unit)? = null

        abstract fun newInstance(): PaginationDataSource<Key, Data, *>

        fun setInitialLoadListener(listener: ((NetworkState) -> Unit)?) {
            initialLoadListener = listener
        }

        fun setPageLoadListener(listener: ((NetworkState) -> Unit)?) {
            pageLoadListener = listener
        }

        override fun create(): DataSource<Key, Data> = newInstance().also {
            it.initialLoadListener = initialLoadListener
            it.pageLoadListener = pageLoadListener
        }
    }
}
